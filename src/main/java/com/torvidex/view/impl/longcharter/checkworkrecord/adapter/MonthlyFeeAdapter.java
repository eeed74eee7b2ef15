/*
 * Binds the month's fee entries, BlockOrderDriverWorkDayMdl items, to work_record_list rows with
 * six text fields: the action date as MM/dd, then the fuel, overtime meal, toll, stop and
 * out-of-town service amounts. Rows are reused through a ViewHolder kept as the view tag, and
 * setList only replaces the list reference, so the caller must notify the list of changes.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.BlockOrderDriverWorkDayMdl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthlyFeeAdapter extends BaseAdapter {

    /**
     * Null until setList is called, and getCount then reports 0.
     */
    private List<BlockOrderDriverWorkDayMdl> mList;

    private Context mContext;

    public MonthlyFeeAdapter(Context context){
        mContext = context;
    }

    public void setList(List<BlockOrderDriverWorkDayMdl> mList) {
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * getItem and getItemId return null and 0 for every position; getView reads mList directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its views cached on first use; later binds take the holder from
        // the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_record_list,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.textOne = (TextView) convertView.findViewById(R.id.text_view_one);
            viewHolder.textTwo = (TextView) convertView.findViewById(R.id.text_view_two);
            viewHolder.textThree = (TextView) convertView.findViewById(R.id.text_view_three);
            viewHolder.textFour = (TextView) convertView.findViewById(R.id.text_view_four);
            viewHolder.textFive = (TextView) convertView.findViewById(R.id.text_view_five);
            viewHolder.textSix = (TextView) convertView.findViewById(R.id.text_view_six);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null){
            // The action date is read as yyyy-MM-dd and shown as MM/dd, so a value ending in
            // -05-09 shows 05/09; on a ParseException the trace is printed and textOne is not set
            // for that row.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            SimpleDateFormat st = new SimpleDateFormat("MM/dd",Locale.CHINA);
            BlockOrderDriverWorkDayMdl driverWorkDayinfo = mList.get(position);
            if (! isEmpty(driverWorkDayinfo.getStrActionDate())){
                try {
                    Date date = sf.parse(driverWorkDayinfo.getStrActionDate());
                    viewHolder.textOne.setText(st.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                viewHolder.textOne.setText("");
            }
            if (! isEmpty(driverWorkDayinfo.getFuelAmount())){
                viewHolder.textTwo.setText(String.valueOf(driverWorkDayinfo.getFuelAmount()));
            }else {
                viewHolder.textTwo.setText("");
            }


            if (! isEmpty(driverWorkDayinfo.getOvertimeMealAmount())){
                viewHolder.textThree.setText(String.valueOf(driverWorkDayinfo.getOvertimeMealAmount()));
            }else {
                viewHolder.textThree.setText("");
            }

            if (! isEmpty(driverWorkDayinfo.getTollAmount())){
                viewHolder.textFour.setText(String.valueOf(driverWorkDayinfo.getTollAmount()));
            }else {
                viewHolder.textFour.setText("");
            }

            if (! isEmpty(driverWorkDayinfo.getStopAmount())){
                viewHolder.textFive.setText(String.valueOf(driverWorkDayinfo.getStopAmount()));
            }else {
                viewHolder.textFive.setText("");
            }

            if (! isEmpty(driverWorkDayinfo.getOutTownServiceAmount())){
                viewHolder.textSix.setText(String.valueOf(driverWorkDayinfo.getOutTownServiceAmount()));
            }else {
                viewHolder.textSix.setText("");
            }

        }

        return convertView;
    }

    /**
     * True for null or the empty string.
     */
    private boolean isEmpty(String data){
        return data == null || "".equals(data);
    }

    private boolean isEmpty(double data){
        return "".equals(data);
    }

    /**
     * Views of one row in display order: the date, then the five amounts.
     */
    class ViewHolder{
        TextView textOne;
        TextView textTwo;
        TextView textThree;
        TextView textFour;
        TextView textFive;
        TextView textSix;
    }
}
