/*
 * Binds a list of work days to rows of work_record_by_date_list, one row per day, and opens the
 * working calendar when a row is tapped. getView reuses rows through a ViewHolder stored as the
 * view tag. It fills the date, the on-scene and unload times as HH:mm, two mileages and eleven fee
 * amounts, and attaches an ItemClickListener bound to the row's position. On a tap, that listener
 * reads the same list, saves the day's work-day ID and passes the on-scene date's day, year and
 * month to WorkMainActivity.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.DriverWorkdayShowMdl;
import com.torvidex.model.util.MyStringBuffer;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.impl.longcharter.workingcalendar.WorkMainActivity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckWorkRecordAdapter extends BaseAdapter {


    /**
     * Shown days; until setList is called it is null and the list shows no rows.
     */
    private List<DriverWorkdayShowMdl> mList;

    private Context mContext;

    public CheckWorkRecordAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the given reference as is; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<DriverWorkdayShowMdl> mList) {
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * getItem and getItemId return null and 0 for every position; rows and clicks read mList by
     * position instead.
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
        // A new row is inflated and its views cached in a ViewHolder tag. A recycled row takes the
        // holder from its tag, so every field is set again below, each in both branches, or it
        // would show the previous day's text.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_record_by_date_list,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.workDate = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.onSceneDate = (TextView) convertView.findViewById(R.id.on_scene_date_tv);
            viewHolder.unloadDate = (TextView) convertView.findViewById(R.id.unload_date_tv);
            viewHolder.onSceneMileage = (TextView) convertView.findViewById(R.id.on_scene_mileage_tv);
            viewHolder.unloadMileage = (TextView) convertView.findViewById(R.id.unload_mileage_tv);
            viewHolder.overtimeWorkAmount = (TextView) convertView.findViewById(R.id.over_time_work_amount_tv);
            viewHolder.mealAmount = (TextView) convertView.findViewById(R.id.meal_amount_tv);
            viewHolder.overtimeMealAmount = (TextView) convertView.findViewById(R.id.over_time_meal_amount_tv);
            viewHolder.outTownServiceAmount = (TextView) convertView.findViewById(R.id.out_town_service_amount_tv);
            viewHolder.lodgingAmount = (TextView) convertView.findViewById(R.id.lodging_amount_tv);
            viewHolder.stopAmount = (TextView) convertView.findViewById(R.id.stop_amount_tv);
            viewHolder.tollAmount = (TextView) convertView.findViewById(R.id.toll_amount_tv);
            viewHolder.clearCarAmount = (TextView) convertView.findViewById(R.id.clear_car_amount_tv);
            viewHolder.travellingAmount = (TextView) convertView.findViewById(R.id.travelling_amount_tv);
            viewHolder.fuelAmount = (TextView) convertView.findViewById(R.id.fuel_amount_tv);
            viewHolder.otherAmount = (TextView) convertView.findViewById(R.id.other_amount_tv);
            viewHolder.workRecordItemLl = (LinearLayout) convertView.findViewById(R.id.work_record_item_ll);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null){
            DriverWorkdayShowMdl driverWorkDayinfo = mList.get(position);
            if (driverWorkDayinfo != null){
                // A new listener on each bind, because a recycled row's old listener holds another
                // position.
                viewHolder.workRecordItemLl.setOnClickListener(new ItemClickListener(position));
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
                SimpleDateFormat st = new SimpleDateFormat("MM/dd",Locale.CHINA);
                // Any exception here is printed; fields after the failing one keep their earlier
                // text.
                try {
                    // A null or empty action date clears the field; otherwise the text is shown as
                    // received, with no reformatting.
                    if (! MyStringBuffer.isEmpty(driverWorkDayinfo.getStrActionDate())){
                        viewHolder.workDate.setText(driverWorkDayinfo.getStrActionDate());
                    }else {
                        viewHolder.workDate.setText("");
                    }

                    // Parsing with a ParsePosition returns null instead of throwing on text that
                    // doesn't match, and the null check turns that into empty text; a value whose
                    // time part is 08:30 shows as 08:30.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                    SimpleDateFormat sf1 = new SimpleDateFormat("HH:mm",Locale.CHINA);
                    if (! MyStringBuffer.isEmpty(driverWorkDayinfo.getStrOnSceneDate())){
                        Date day = simpleDateFormat.parse(driverWorkDayinfo.getStrOnSceneDate(), new ParsePosition(0));
                        viewHolder.onSceneDate.setText(day != null ? sf1.format(day) : "");
                    }else{
                        viewHolder.onSceneDate.setText("");
                    }

                    if (! MyStringBuffer.isEmpty(driverWorkDayinfo.getStrUnloadDate())){
                        Date day = simpleDateFormat.parse(driverWorkDayinfo.getStrUnloadDate(), new ParsePosition(0));
                        viewHolder.unloadDate.setText(day != null ? sf1.format(day) : "");
                    }else {
                        viewHolder.unloadDate.setText("");
                    }

                    // A missing mileage or amount shows the zero string resource rather than empty
                    // text; the same rule holds for each numeric field below.
                    if (driverWorkDayinfo.getOnSceneMileage() != null){
                        viewHolder.onSceneMileage.setText(String.valueOf(driverWorkDayinfo.getOnSceneMileage()));
                    }else {
                        viewHolder.onSceneMileage.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getUnloadMileage() != null){
                        viewHolder.unloadMileage.setText(String.valueOf(driverWorkDayinfo.getUnloadMileage()));
                    }else {
                        viewHolder.unloadMileage.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getOvertimeWorkAmount() != null){
                        viewHolder.overtimeWorkAmount.setText(String.valueOf(driverWorkDayinfo.getOvertimeWorkAmount()));
                    }else {
                        viewHolder.overtimeWorkAmount.setText(mContext.getString(R.string.zero));
                    }
                    if (driverWorkDayinfo.getMealAmount() != null){
                        viewHolder.mealAmount.setText(String.valueOf(driverWorkDayinfo.getMealAmount()));
                    }else {
                        viewHolder.mealAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getOvertimeMealAmount() != null){
                        viewHolder.overtimeMealAmount.setText(String.valueOf(driverWorkDayinfo.getOvertimeMealAmount()));
                    }else {
                        viewHolder.overtimeMealAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getOutTownServiceAmount() != null){
                        viewHolder.outTownServiceAmount.setText(String.valueOf(driverWorkDayinfo.getOutTownServiceAmount()));
                    }else {
                        viewHolder.outTownServiceAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getLodgingAmount() != null){
                        viewHolder.lodgingAmount.setText(String.valueOf(driverWorkDayinfo.getLodgingAmount()));
                    }else {
                        viewHolder.lodgingAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getStopAmount() != null){
                        viewHolder.stopAmount.setText(String.valueOf(driverWorkDayinfo.getStopAmount()));
                    }else {
                        viewHolder.stopAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getTollAmount() != null){
                        viewHolder.tollAmount.setText(String.valueOf(driverWorkDayinfo.getTollAmount()));
                    }else {
                        viewHolder.tollAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getClearCarAmount() != null){
                        viewHolder.clearCarAmount.setText(String.valueOf(driverWorkDayinfo.getClearCarAmount()));
                    }else {
                        viewHolder.clearCarAmount.setText(mContext.getString(R.string.zero));
                    }
                    if (driverWorkDayinfo.getTravellingAmount() != null){
                        viewHolder.travellingAmount.setText(String.valueOf(driverWorkDayinfo.getTravellingAmount()));
                    }else {
                        viewHolder.travellingAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getFuelAmount() != null ){
                        viewHolder.fuelAmount.setText(String.valueOf(driverWorkDayinfo.getFuelAmount()));
                    }else {
                        viewHolder.fuelAmount.setText(mContext.getString(R.string.zero));
                    }

                    if (driverWorkDayinfo.getOtherAmount() != null ){
                        viewHolder.otherAmount.setText(String.valueOf(driverWorkDayinfo.getOtherAmount()));
                    }else {
                        viewHolder.otherAmount.setText(mContext.getString(R.string.zero));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return convertView;
    }

    /**
     * Keeps the position given at bind time; the day is looked up in mList at tap time, so it
     * opens whatever entry the list holds at that index then.
     */
    class ItemClickListener implements View.OnClickListener{
        private int position;
        public ItemClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // The intent always carries jumpType; day, year and month are added, and the screen is
            // started, only when the on-scene date is present and parses.
            Intent intent = new Intent(mContext, WorkMainActivity.class);
            intent.putExtra("jumpType","workRecord");
            if (mList != null){
                DriverWorkdayShowMdl driverWorkDayinfo = mList.get(position);
                if (driverWorkDayinfo != null){
                    // The work-day ID is saved before the date check, so it is stored even when no
                    // screen opens.
                    YHYYUtils.saveWorkDayId(mContext,driverWorkDayinfo.getWorkDayId());
                    // Same pattern as the row display, so an on-scene time with or without
                    // seconds parses.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                    if (! MyStringBuffer.isEmpty(driverWorkDayinfo.getStrOnSceneDate())){
                        try {
                            // Unlike the row display, this parse throws on failure, and the catch
                            // then skips navigation. The 0-based month and 1900-based year are
                            // converted, so getMonth 4 is sent as month 5.
                            Date choiceDay = simpleDateFormat.parse(driverWorkDayinfo.getStrOnSceneDate());
                            intent.putExtra("day",choiceDay.getDate());
                            intent.putExtra("year",choiceDay.getYear()+1900);
                            intent.putExtra("month",choiceDay.getMonth()+1);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }

        }
    }


    /**
     * Cached child views of one row, kept as that row's tag.
     */
    class ViewHolder{
        LinearLayout workRecordItemLl;
        TextView workDate;
        TextView onSceneDate;
        TextView unloadDate;
        TextView onSceneMileage;
        TextView unloadMileage;
        TextView overtimeWorkAmount;
        TextView mealAmount;
        TextView overtimeMealAmount;
        TextView outTownServiceAmount;
        TextView lodgingAmount;
        TextView stopAmount;
        TextView tollAmount;
        TextView clearCarAmount;
        TextView travellingAmount;
        TextView fuelAmount;
        TextView otherAmount;
    }
}
