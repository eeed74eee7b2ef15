/*
 * Loads one month's stop records for the signed-in driver and lists them through
 * StopDuringMonthAdapter. onCreate attaches an empty adapter and starts a POST request through
 * processThread. prepareURL builds that request from the stored user ID and the "month" intent
 * extra. parseResponseData reads the stored response from MapData and hands its record list to the
 * adapter.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord.stopduringmonth;

import android.os.Bundle;
import android.widget.ListView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.BlockOrderDriverWorkDayMdl;
import com.torvidex.model.entity.GetDriverWorkDayInfo;
import com.torvidex.model.entity.GetDriverWorkingStopByWorkInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.adapter.StopDuringMonthAdapter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Title: 月度停运查询
 * Description: 月度停运查询
 *
 */

public class StopDuringMonthActivity extends TemplateActivity {

    private StopDuringMonthAdapter adapter;
    private ListView listView;
    private List<BlockOrderDriverWorkDayMdl> list;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_during_month);
        setViewTitle(R.string.month_pit_stop);
        setButtonImageBack(R.drawable.back, null);

        listView = (ListView) findViewById(R.id.job_logging_list_view);
        adapter = new StopDuringMonthAdapter(this);
        // The adapter is attached while still empty; it reports zero rows until parseResponseData
        // supplies a list.
        listView.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.GET_DRIVER_WORK_DAY_STOP_LIST;
        mp.httpType = OldURLFactory.HTTP_POST;
        // Only the message type and HTTP method are set here; the request content is built in
        // prepareURL.
        processThread(mp);
    }

    @Override
    protected void parseResponseData (MessageParameter mp) throws JSONException {
        // Only the first stored entry is used, cast to BaseResponseInfo. Rows change only when it
        // reports success and carries a non-null list; otherwise the screen keeps what it showed.
        LinkedList<ISignRequestData> list = MapData.getInfo(" GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID");
        if (list != null && !list.isEmpty()) {
            BaseResponseInfo response = (BaseResponseInfo) list.get(0);
            if (response != null && response.getIsSuccess()) {
                List<GetDriverWorkingStopByWorkInfo> monthList = (List<GetDriverWorkingStopByWorkInfo>) response.getData();
                if (monthList != null) {
                    adapter.setList (monthList);
                    // A refresh is needed because setList only swaps the list reference.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected URLInfo prepareURL (MessageParameter mp) throws JSONException {
        // Expects a stored user to exist, since its result is used without a null check; the user
        // ID becomes the driver number of the request.
        UserInfo userInfo = DaoUtils.getUserInfoDaoInstance (this).queryUserInfo();
        String userID = userInfo.getUserID();
        GetDriverWorkDayInfo workDayInfo = new GetDriverWorkDayInfo();
        workDayInfo.setDriverNo(userID);
        // The month comes from the launching intent; a missing extra leaves it null.
        workDayInfo.setStrActionMonth(getIntent().getStringExtra("month"));
        return OldURLFactory.getInstance().getDriverWorkDayStopList(workDayInfo);
    }

}
