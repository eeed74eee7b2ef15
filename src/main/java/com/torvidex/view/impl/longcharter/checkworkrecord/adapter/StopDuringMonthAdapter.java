/*
 * Adapter that shows one list row per monthly stop record. setList hands it the records, and
 * getView formats each record's stop date, time, location, mileage, toll and amount into six text
 * views of a recycled row layout. The list is kept by reference, so the owner must call
 * notifyDataSetChanged after setList for the list view to refresh. Row views are inflated once,
 * and their text views are cached in a ViewHolder stored as the view's tag.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Title: 月度停运
 * Description: 月度停运
 *
 */
public class StopDuringMonthAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stays null until setList is called; getCount reports zero rows while it is null.
     */
    private List<GetDriverWorkingStopByWorkInfo> mList;

    public StopDuringMonthAdapter (Context context) {
        this.mContext = context;
    }

    public void setList (List<GetDriverWorkingStopByWorkInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList!=null ? mList.size() :0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse. In that case the layout is
        // inflated and its six text views are looked up once; reused rows get them back from the
        // tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_record_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textOne = (TextView) convertView.findViewById(R.id.text_view_one);
            viewHolder.textTwo = (TextView) convertView.findViewById(R.id.text_view_two);
            viewHolder.textThree = (TextView) convertView.findViewById(R.id.text_view_three);
            viewHolder.textFour = (TextView) convertView.findViewById(R.id.text_view_four);
            viewHolder.textFive = (TextView) convertView.findViewById(R.id.text_view_five);
            viewHolder.textSix = (TextView) convertView.findViewById(R.id.text_view_six);

            // Storing the holder as the tag is what lets the else branch below skip the
            // findViewById lookups for recycled rows.
            convertView.setTag (viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mList != null) {
            GetDriverWorkingStopByWorkInfo item = mList.get(position);

            //停运日期
            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat sf = new SimpleDateFormat("MM/dd", Locale.CHINA);
            // The same stop date string is parsed twice: with yyyy-MM-dd for the MM/dd column, and
            // with yyyy-MM-dd HH:mm for the time column. A value holding only the yyyy-MM-dd part
            // passes the first parse but throws on the second, so textOne is already set when
            // textTwo is cleared in the catch.
            if (!isEmpty(item.getStrStopDate())) {
                try {
                    Date date = sdf.parse(item.getStrStopDate());
                    viewHolder.textOne.setText(sf.format(date));

                    SimpleDateFormat fullSDF = new SimpleDateFormat ("yyyy-MM-dd HH:mm", Locale.CHINA);
                    SimpleDateFormat fullSF = new SimpleDateFormat ("HH:mm", Locale.CHINA);
                    Date fullDate = fullSDF.parse(item.getStrStopDate());
                    viewHolder.textTwo.setText(fullSF.format(fullDate));
                } catch (ParseException e) {
                    // Clearing the time keeps a recycled row from showing the previous record's
                    // value.
                    viewHolder.textTwo.setText("");
                    e.printStackTrace();
                }
            } else {
                // Both columns are set in every branch so a recycled row never keeps text from the
                // record it showed before.
                viewHolder.textOne.setText("");
                viewHolder.textTwo.setText("");
            }

            //停运地点
            if (!isEmpty(item.getStopLocation())) {
                viewHolder.textThree.setText(String.valueOf(item.getStopLocation()));
            } else {
                viewHolder.textThree.setText("");
            }

            //停运公里
            if (!isEmpty(item.getStopMileage().doubleValue())) {
                viewHolder.textFour.setText(String.valueOf(item.getStopMileage()));
            } else {
                viewHolder.textFour.setText("");
            }

            //停运高速费
            if (!isEmpty(item.getTollAmount().doubleValue())) {
                viewHolder.textFive.setText(String.valueOf(item.getTollAmount()));
            } else {
                viewHolder.textFive.setText("");
            }

            //停运金额
            if (!isEmpty(item.getStopAmount().doubleValue())) {
                viewHolder.textSix.setText(String.valueOf(item.getStopAmount()));
            } else {
                viewHolder.textSix.setText("");
            }
        }

        return convertView;
    }

    /**
     * Null and the zero-length string count as empty; whitespace-only text counts as present and
     * is shown.
     */
    private boolean isEmpty (String data) {
        if (data == null || "".equals(data)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isEmpty (double data) {
        return "".equals(data);
    }

    /**
     * Caches the six text views of one inflated row, in the column order that getView fills.
     */
    class ViewHolder {
        TextView textOne;
        TextView textTwo;
        TextView textThree;
        TextView textFour;
        TextView textFive;
        TextView textSix;
    }

}
