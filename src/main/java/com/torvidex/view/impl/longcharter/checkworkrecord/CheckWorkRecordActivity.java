/*
 * Shows a driver's work days for one month in a list and lets the user step up to three months
 * before or after the month that was current when the screen opened. The month and year fields
 * hold the shown month. Each change calls requestData, which hands the request to the template's
 * processThread. prepareURL then builds the URL from the stored user's ID and getMonth, and
 * parseResponseData fills the adapter from MapData or shows a retry dialog. The last response is
 * kept so the monthly-fee button can pass its days on, and the stop button passes the month
 * string.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.DriverWorkdayShowMdl;
import com.torvidex.model.entity.GetDriverWorkDayInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.adapter.CheckWorkRecordAdapter;
import com.torvidex.view.impl.longcharter.checkworkrecord.monthlyfee.MonthlyFeeActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.stopduringmonth.StopDuringMonthActivity;
import com.torvidex.model.entity.BlockOrderDriverWorkDayMdl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class CheckWorkRecordActivity extends TemplateActivity{

    CheckWorkRecordAdapter adapter;

    ListView listView;

    /**
     * Last parsed work-day response, or null before any arrives; the monthly-fee button reads it
     * again, so it always reflects the most recently parsed month.
     */
    BaseResponseInfo<List<DriverWorkdayShowMdl>> baseResponseInfo;

    Button nextMonthBtn;//下月

    Button lastMonthBtn;//上月

    /**
     * Shown month, 1 to 12, paired with the four-digit year below; both feed the title and
     * getMonth.
     */
    int month;

    int year;

    /**
     * Steps away from the opening month: +1 per next press and -1 per previous press, kept between
     * -3 and 3 by the click handler.
     */
    int changeMonth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_work_record);
        // Date.getMonth counts from 0 and getYear from 1900, hence the +1 and +1900; for a day in
        // May, getMonth returns 4, so month becomes 5.
        month = (new Date().getMonth()+1);
        year = new Date().getYear()+1900;
        // The title is the month number followed by the work-record string; the click handler
        // rebuilds it the same way after each step.
        String title = month +getResources().getString(R.string.work_record);
        setViewTitle(title);
        setButtonImageBack(R.drawable.back,null);
        // initView must run first, because parseResponseData writes into the adapter it creates.
        initView();
        requestData();
    }

    /**
     * Carries only the message type and HTTP method; the month to fetch is read later through
     * getMonth in prepareURL, from the current month and year fields.
     */
    private void requestData(){
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.GET_DRIVER_WORK_DAYLIST;
        mp.httpType = OldURLFactory.HTTP_GET;
        processThread(mp);
    }

    private void initView(){
        listView = (ListView) findViewById(R.id.job_logging_list_view);
        adapter = new CheckWorkRecordAdapter(this);
        listView.setAdapter(adapter);
        nextMonthBtn = (Button) findViewById(R.id.next_month_btn);
        nextMonthBtn.setOnClickListener(clickListener);
        lastMonthBtn = (Button) findViewById(R.id.last_month_btn);
        lastMonthBtn.setOnClickListener(clickListener);
        findViewById(R.id.month_fee_btn).setOnClickListener(clickListener);
        findViewById(R.id.month_stop_btn).setOnClickListener(clickListener);
    }

    /**
     * Takes the parsed response from MapData rather than from mp. On success it replaces the
     * adapter's list. A failure with a message shows that message, and a null response or one
     * without a message shows the generic error; both dialogs offer a retry.
     */
    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        switch(mp.msgType){
            case MessageType.GET_DRIVER_WORK_DAYLIST:
                baseResponseInfo = (BaseResponseInfo<List<DriverWorkdayShowMdl>>) MapData.getInfo(" GET_DRIVER_WORK_DAYLIST").get(0);
                if (baseResponseInfo != null && baseResponseInfo.getIsSuccess()){
                    adapter.setList(baseResponseInfo.getData());
                    adapter.notifyDataSetChanged();
                }else if (baseResponseInfo != null && baseResponseInfo.getMsg()!= null){
                    showAlertDialog(R.string.alert,baseResponseInfo.getMsg());
                }else {
                    showAlertDialog(R.string.error,getString(R.string.error_try_again));
                }
                break;
        }
    }

    /**
     * show comes before setContentView so that the custom layout replaces the content the
     * AlertDialog installs when shown. Confirm dismisses and calls requestData again for the month
     * shown now; cancel only dismisses.
     */
    private void showAlertDialog(int title, String text){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
        alertDialog.getWindow().findViewById(R.id.alert_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                requestData();
            }
        });
        alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ((TextView)alertDialog.getWindow().findViewById(R.id.alert_title_tv)).setText(title);
        ((TextView)alertDialog.getWindow().findViewById(R.id.alert_text_tv)).setText(text);
        ((Button)alertDialog.getWindow().findViewById(R.id.alert_confirm_btn)).setText(R.string.try_again);
    }

    /**
     * Builds the work-day list URL with the stored user's ID as driver number and the shown month
     * as yyyy-MM; any other message type returns null.
     */
    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Needs a stored user, since its ID is read before the switch on every call.
        UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        String userID = info.getUserID();
        switch (mp.msgType){
            case MessageType.GET_DRIVER_WORK_DAYLIST:
                GetDriverWorkDayInfo getDriverWorkDayInfo = new GetDriverWorkDayInfo();
                getDriverWorkDayInfo.setDriverNo(userID);
                getDriverWorkDayInfo.setStrActionMonth(getMonth());
                URL = OldURLFactory.getInstance().getDriverWorkDayList(getDriverWorkDayInfo);
                break;
        }
        return URL;
    }

    /**
     * Formats the shown month as yyyy-MM; for example, month 2 of year Y gives Y-02.
     */
    private String getMonth(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        // The day is set to 3 before the month changes so the date cannot roll over: on the 31st,
        // setting the month to February would land in early March and the string would name the
        // wrong month.
        date.setDate(3);
        date.setMonth(month-1);
        date.setYear(year-1900);
        return simpleDateFormat.format(date);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.month_fee_btn:
                    // The shown month's fees: its work days, as the fee list's rows.
                    List<DriverWorkdayShowMdl> days = baseResponseInfo != null && baseResponseInfo.getIsSuccess()
                            ? baseResponseInfo.getData() : new ArrayList<DriverWorkdayShowMdl>();
                    // Converts by a JSON round trip: Gson writes each work day and reads it back
                    // as BlockOrderDriverWorkDayMdl, so only fields whose JSON names match carry
                    // over; with no successful response the list is empty.
                    Gson gson = new Gson();
                    ArrayList<BlockOrderDriverWorkDayMdl> fees = gson.fromJson(gson.toJson(days),
                            new TypeToken<ArrayList<BlockOrderDriverWorkDayMdl>>() {}.getType());
                    intent.setClass(CheckWorkRecordActivity.this, MonthlyFeeActivity.class);
                    intent.putExtra("listInfo", fees);
                    startActivity(intent);
                    break;
                case R.id.month_stop_btn:
                    intent.setClass(CheckWorkRecordActivity.this, StopDuringMonthActivity.class);
                    // Passes the shown month as yyyy-MM under the month key.
                    intent.putExtra("month", getMonth());
                    startActivity(intent);
                    break;
                case R.id.next_month_btn:
                    // Stepping stops three months ahead; a press at the limit changes nothing and
                    // sends no request.
                    if (changeMonth < 3){
                        // December rolls over to January of the next year.
                        if (month < 12){
                            month = month+1;
                        }else {
                            month = 1;
                            year = year+1;
                        }
                        changeMonth++;
                        // Leaving -3 (now -2) restores the previous-month button's normal color;
                        // reaching 3 greys out this button.
                        if (changeMonth == -2){
                            lastMonthBtn.setTextColor(getResources().getColor(R.color.drawer_text));
                        }else if (changeMonth == 3){
                            nextMonthBtn.setTextColor(getResources().getColor(R.color.light_grey));
                        }
                        String title = month +getResources().getString(R.string.work_record);
                        setViewTitle(title);
                        requestData();
                    }
                    break;
                case R.id.last_month_btn:
                    // Stepping stops three months back; January rolls back to December of the
                    // previous year.
                    if (changeMonth > -3){
                        if (month > 1){
                            month = month-1;
                        }else {
                            month = 12;
                            year = year-1;
                        }
                        changeMonth--;
                        // Mirror of the next-month case: leaving 3 restores the next button's
                        // color, and reaching -3 greys out the previous button.
                        if (changeMonth == 2){
                            nextMonthBtn.setTextColor(getResources().getColor(R.color.drawer_text));
                        }else if (changeMonth == -3){
                            lastMonthBtn.setTextColor(getResources().getColor(R.color.light_grey));
                        }
                        String title = month +getResources().getString(R.string.work_record);
                        setViewTitle(title);
                        requestData();
                    }
                    break;
            }
        }
    };

}
