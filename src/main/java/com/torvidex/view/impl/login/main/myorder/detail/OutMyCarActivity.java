/*
 * A screen that shows the driver's current vehicle, lets them pick another plate from a server
 * list and submits the pick. initView fills the fields from the locally saved driver record, then
 * overwrites plate, type and year with the app's validating response, which also seeds
 * choiceCarNO. Tapping the choice row requests GET_OUT_CAR_LIST, and parseResponseData turns the
 * result into the plate dialog. The dialog writes the pick into choiceCarNO, the shared fields and
 * saved state. Submitting sends UPDATE_OUT_CAR with that plate, and a successful reply moves to
 * the home page.
 */
package com.torvidex.view.impl.login.main.myorder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.MyCarInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.entity.UpdateOurCarInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.ValuesIPhoneChoiceDialog;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.main.activity.HomePageActivity;
import com.torvidex.phoenixashes.main.activity.LoginActivity;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.view.Template.TemplateActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的车辆界面
 */
public class OutMyCarActivity extends TemplateActivity implements View.OnClickListener {

    /** 返回键 */
    private Button         leftButton;
    /** 提交车牌按钮 */
    private Button         btnCommitPlateNo;
    /** titile */
    private TextView       title;
    /** 车牌号 */
    private TextView       carNumber;
    /** 车辆种类 */
    private TextView       carType;
    /** 车辆颜色 */
    private TextView       carColor;
    /** 车辆年限 */
    private TextView       carYear;
    /** 选择车辆 */
    private LinearLayout   choiceCar;
    /** 车牌号列表 */
    private String[]       plateNos        = null;
    /**
     * Plate that submit sends. It is seeded from the validating response and replaced by each
     * dialog pick, and a null or empty value blocks the submit click.
     */
    private String         choiceCarNO     = "";
    /** 当前选择车牌 */
    private int            currentChoice   = 0;

    /**
     * Logged-in user, read once in initView; prepareURL returns no URL for either message type
     * while this is null.
     */
    private UserInfo       userInfo        = null;
    /**
     * Car entries from the last list result, kept at the same positions as plateNos so a dialog
     * index can address both.
     */
    private List<MyCarInfo> list            = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_my_car_layout);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        leftButton = (Button) findViewById(R.id.button_back);
        btnCommitPlateNo = (Button) findViewById(R.id.btn_commit_plate_no);
        title = (TextView) findViewById(R.id.textview_title);
        carNumber = (TextView) findViewById(R.id.carNumber);
        carType = (TextView) findViewById(R.id.carType);
        carColor = (TextView) findViewById(R.id.carColor);
        carYear = (TextView) findViewById(R.id.carYear);

        choiceCar = (LinearLayout) findViewById(R.id.choiceCar);
        leftButton.setOnClickListener(this);
        btnCommitPlateNo.setOnClickListener(this);

        title.setText("我的车辆");
        title.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        choiceCar.setOnClickListener(this);
        userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        // Saved driver values go in first; a null getter result becomes an empty string rather
        // than being passed to setText.
        carNumber.setText(YHYYUtils.getOutCarDriver(this).getCar_no() == null ? "" : YHYYUtils.getOutCarDriver(this).getCar_no());
        carType.setText(YHYYUtils.getOutCarDriver(this).getCarTypeDesc() == null ? "" : YHYYUtils.getOutCarDriver(this).getCarTypeDesc());
        carYear.setText(YHYYUtils.getOutCarDriver(this).getYear() == null ? "" : YHYYUtils.getOutCarDriver(this).getYear());
        
        // These setText calls run unconditionally, so plate, type and year end up showing the
        // response values, while color stays blank until a dialog pick.
        PasswordValidatingResponse response = TorviDexApp.getTorviDexApp().getValidatingResponse();
        choiceCarNO = response.getPlateNo();
        carNumber.setText(response.getPlateNo());
        carType.setText(response.getCarTypeName());
        carYear.setText(response.getYear());
    }

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {

        // An empty list result only shows a toast and opens no dialog.
        if (mp.msgType == MessageType.GET_OUT_CAR_LIST) {
            LinkedList<ISignRequestData> carInfos = MapData.getInfo("GET_OUT_CAR");
            if (carInfos.size() <= 0) {
                Toast.makeText(OutMyCarActivity.this, "没有车牌", Toast.LENGTH_LONG).show();
            } else {
                // The array is sized from the whole result list, but i advances only for MyCarInfo
                // entries. This keeps plateNos[i] and list.get(i) at the same index, which the
                // dialog's click index relies on.
                plateNos = new String[carInfos.size()];
                list = new ArrayList<MyCarInfo>();
                int i = 0;
                Object[] carInfoArray = carInfos.toArray();

                for (Object carInfo : carInfoArray) {
                    if (carInfo instanceof MyCarInfo) {
                        list.add(((MyCarInfo) carInfo));
                        plateNos[i] = ((MyCarInfo) carInfo).getCar_no();
                        i++;
                    }
                }
                if (plateNos != null) {

                    // The dialog shows only the plate strings; its click index is later used
                    // against list, not against plateNos.
                    showPlateDialog(plateNos, list);

                }
            }
        } else if (mp.msgType == MessageType.UPDATE_OUT_CAR) {
            // Only the first entry stored under "UPDATE_CAR_INFO" is read, cast to
            // UpdateOurCarInfo.
            LinkedList<ISignRequestData> updateResults = MapData.getInfo("UPDATE_CAR_INFO");
            if (updateResults != null) {
                UpdateOurCarInfo carInfo = (UpdateOurCarInfo) updateResults.get(0);
                // On success the screen closes after starting the home page; on failure it stays
                // open so another plate can be picked and submitted.
                if (carInfo.isSuccess()) {

                    ToastUtil.makeText("更新车牌成功");
                    startActivity(new Intent(OutMyCarActivity.this, HomePageActivity.class));
                    finish();

                } else {
                    Toast.makeText(OutMyCarActivity.this, "更新车牌失败", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Both requests need the user id; the update request also carries choiceCarNO, the seeded
        // or picked plate.
        if (mp.msgType == MessageType.GET_OUT_CAR_LIST) {
            if (userInfo != null) {
                URL = OldURLFactory.getInstance().prepareURLOutCar(userInfo.getUserID());
            }

        } else if (mp.msgType == MessageType.UPDATE_OUT_CAR) {
            if (userInfo != null) {
                URL = OldURLFactory.getInstance().prepareURLUpdateOutCar(userInfo.getUserID(), choiceCarNO);
            }
        }

        return URL;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.button_back:
            LoginActivity.isClosed = true;
            finish();
            break;
        case R.id.choiceCar:
            MessageParameter mp = new MessageParameter();
            mp.msgType = MessageType.GET_OUT_CAR_LIST;
            // The list is fetched with GET and comes back through parseResponseData under the same
            // message type.
            mp.httpType = OldURLFactory.HTTP_GET;
            processThread(mp);
            break;
        case R.id.btn_commit_plate_no:
                // Empty when the response had no plate and no pick has been made yet, or when the
                // dialog returned an empty value.
                if (TextUtils.isEmpty(choiceCarNO)) {
                    ToastUtil.makeText("必须选择车牌");
                    return;
                }
                MessageParameter updateCarParam = new MessageParameter();
                updateCarParam.msgType = MessageType.UPDATE_OUT_CAR;
                // Sent as POST; prepareURL builds it from the user id and choiceCarNO at send
                // time, so a later pick is what gets submitted.
                updateCarParam.httpType = OldURLFactory.HTTP_POST;
                // Blocks a second update while the first is pending: the button is disabled until
                // the response, or a failure, comes back.
                updateCarParam.operateView = v;
                processThread(updateCarParam);
            break;

        }

    }

    /**
     * 显示可选车牌列表dialog
     *
     * @param value 车牌号列表
     * @param list  车辆信息列表
     */
    private void showPlateDialog(final String[] value, final List<MyCarInfo> list) {

        final ValuesIPhoneChoiceDialog plateChoiceDialog = new ValuesIPhoneChoiceDialog(this, value);

        plateChoiceDialog.setOnChangeValuesListener(new ValuesIPhoneChoiceDialog.OnChangeValuesClickListener() {

            @Override
            public void onChange(String values, int clickid) {

                // clickid indexes list at the same position as value, which parseResponseData
                // keeps aligned. An empty value is still stored, so the next submit is rejected,
                // but the fields keep showing the old car.
                choiceCarNO = values;
                currentChoice = clickid;
                if (!TextUtils.isEmpty(choiceCarNO)) {
                    carNumber.setText(list.get(currentChoice).getCar_no());
                    carType.setText(list.get(currentChoice).getCarTypeDesc());
                    carColor.setText(list.get(currentChoice).getColor());
                    carYear.setText(list.get(currentChoice).getYear());
                    // Persisting the pick through the same YHYYUtils helper whose getOutCarDriver
                    // initView reads means the saved record follows the last selection, not only
                    // the last submit.
                    YHYYUtils.saveCarNo(OutMyCarActivity.this, list.get(currentChoice).getCar_no());
                    YHYYUtils.saveOutCarDriver(OutMyCarActivity.this, list.get(currentChoice));
                }
            }
        });

        plateChoiceDialog.show();

    }

}
