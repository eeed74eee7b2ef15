/*
 * Collects a nine-item daily vehicle check from radio groups and a remark field, then posts it as
 * a ROUTINE_CHECK request. All nine groups share one change listener that flips the sign of that
 * group's slot in statusStr. On submit, setValue turns those slots into numbered items and adds
 * the stored user's id, the current time and the remark; prepareURL then builds the request from
 * the routineCheckInfo that setValue just filled. parseResponseData reads the reply from MapData,
 * records today's date on success, and shows a dialog that either closes the activity or only
 * dismisses itself.
 */
package com.torvidex.view.impl.login.main.vehiclesdailycheck;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.RoutineCheckInfo;
import com.torvidex.model.entity.RoutineCheckListInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.view.Template.TemplateActivity;
import com.melsatro.ehibaseui.component.appbar.AppBarHelper;
import com.melsatro.ehibaseui.component.appbar.Style;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class VehicleInspectionActivity extends TemplateActivity {

    private RadioGroup lightRadio;
    private RadioGroup carAppearanceRadio;
    private RadioGroup tireAppearance;
    private RadioGroup braking;
    private RadioGroup safetyBelt;
    private RadioGroup lightInstrumentDesk;
    private RadioGroup windscreenWiper;
    private RadioGroup drivingCertificate;
    private RadioGroup toolkit;
    private EditText explain;
    //data
    private RoutineCheckInfo routineCheckInfo;
    // -1 means the item is still in its initial state; each check change flips the sign
    private int[] statusStr = new int[9];

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setValue must run first, because prepareURL reads routineCheckInfo and only setValue
            // assigns it.
            setValue();
            MessageParameter mp = new MessageParameter();
            mp.msgType = MessageType.ROUTINE_CHECK;
            mp.httpType = OldURLFactory.HTTP_POST;
            processThread(mp);
        }
    };

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each group maps to a fixed slot, index 0 for lights through 8 for the toolkit, and
            // setValue sends that index plus one as the item id. A group changed once holds 1;
            // changed again, it is back to -1.
            switch (group.getId()) {
                case R.id.light_radio_group:
                    statusStr[0] *= -1;
                    break;
                case R.id.car_appearance_radio_group:
                    statusStr[1] *= -1;
                    break;
                case R.id.tire_appearance_radio_group:
                    statusStr[2] *= -1;
                    break;
                case R.id.braking_radio_group:
                    statusStr[3] *= -1;
                    break;
                case R.id.safety_belt_radio_group:
                    statusStr[4] *= -1;
                    break;
                case R.id.light_instrument_desk_radio_group:
                    statusStr[5] *= -1;
                    break;
                case R.id.windscreen_wiper_radio_group:
                    statusStr[6] *= -1;
                    break;
                case R.id.driving_certificate_radio_group:
                    statusStr[7] *= -1;
                    break;
                case R.id.toolkit_radio_group:
                    statusStr[8] *= -1;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_inspection_list);
        initView();
    }

    private void initView() {
        AppBarHelper.with(this).setStatusBarStyle(Style.TRANSPARENT).apply();
        ScrollView scrollView = (ScrollView) findViewById(R.id.body);
        // Starts the form scrolled to the top.
        scrollView.smoothScrollTo(0, 0);

        lightRadio = (RadioGroup) findViewById(R.id.light_radio_group);
        lightRadio.setOnCheckedChangeListener(checkedChangeListener);
        carAppearanceRadio = (RadioGroup) findViewById(R.id.car_appearance_radio_group);
        carAppearanceRadio.setOnCheckedChangeListener(checkedChangeListener);
        tireAppearance = (RadioGroup) findViewById(R.id.tire_appearance_radio_group);
        tireAppearance.setOnCheckedChangeListener(checkedChangeListener);
        braking = (RadioGroup) findViewById(R.id.braking_radio_group);
        braking.setOnCheckedChangeListener(checkedChangeListener);
        safetyBelt = (RadioGroup) findViewById(R.id.safety_belt_radio_group);
        safetyBelt.setOnCheckedChangeListener(checkedChangeListener);
        lightInstrumentDesk = (RadioGroup) findViewById(R.id.light_instrument_desk_radio_group);
        lightInstrumentDesk.setOnCheckedChangeListener(checkedChangeListener);
        windscreenWiper = (RadioGroup) findViewById(R.id.windscreen_wiper_radio_group);
        windscreenWiper.setOnCheckedChangeListener(checkedChangeListener);
        drivingCertificate = (RadioGroup) findViewById(R.id.driving_certificate_radio_group);
        drivingCertificate.setOnCheckedChangeListener(checkedChangeListener);
        toolkit = (RadioGroup) findViewById(R.id.toolkit_radio_group);
        toolkit.setOnCheckedChangeListener(checkedChangeListener);
        findViewById(R.id.submit_button).setOnClickListener(clickListener);
        explain = (EditText) findViewById(R.id.explain_et);
        // Every slot starts at -1, which setValue sends as isNormal 0, so an item the user never
        // touched is reported with 0.
        for (int i = 0; i < statusStr.length; i++) {
            statusStr[i] = -1;
        }
    }

    private void setValue() {
        List<RoutineCheckListInfo> routineCheckList = new ArrayList<RoutineCheckListInfo>();
        // A new RoutineCheckInfo is built on every submit, so a repeated tap sends a fresh
        // snapshot instead of adding to the previous one.
        routineCheckInfo = new RoutineCheckInfo();
        // The driver number comes from the locally stored user record, not from the form.
        UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        String userID = userInfo.getUserID();
        routineCheckInfo.setDriverNo(userID);
        // The pattern is formatted with the device's default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        routineCheckInfo.setCheckDate(sf.format(new Date()));
        // A remark that is empty or only whitespace is sent as the empty string; any other remark
        // is sent untrimmed.
        if (explain.getText() == null || "".equals(explain.getText().toString().trim())) {
            routineCheckInfo.setRemark("");
        } else {
            routineCheckInfo.setRemark(explain.getText().toString());
        }
        for (int i = 0; i < 9; i++) {
            RoutineCheckListInfo routineCheckListInfo = new RoutineCheckListInfo();
            routineCheckListInfo.setItemID(i + 1);
            // Only the exact value -1 maps to isNormal 0. After an odd number of changes the slot
            // holds 1 and the item is sent with isNormal 1; a group toggled twice is back at -1
            // and is sent as 0.
            if (statusStr[i] == -1) {
                routineCheckListInfo.setIsNormal(0);
            } else {
                routineCheckListInfo.setIsNormal(1);
            }
            routineCheckList.add(routineCheckListInfo);
        }
        routineCheckInfo.setDetails(routineCheckList);
    }

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        // The reply is expected as the first entry of the list stored under this key; a missing or
        // empty list returns without showing any dialog.
        LinkedList<ISignRequestData> datas = MapData.getInfo(" ROUTINE_CHECK");
        if (datas == null || datas.isEmpty()) {
            return;
        }
        BaseResponseInfo info = (BaseResponseInfo) datas.get(0);
        // A null entry, or one not marked successful, gets the failure dialog, whose button leaves
        // the form open so the user can submit again.
        if (info != null && info.getIsSuccess()) {
            Date today = new Date();
            // The yyyyMMdd text parses into an eight-digit integer whose numeric order follows
            // calendar order, and that integer is what saveDateFlag receives for today.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            String todayStr = sf.format(today);
            int todayInt = Integer.parseInt(todayStr);
            YHYYUtils.saveDateFlag(this, todayInt);
            // Type 0 makes the confirm button finish the activity; type 1, used below, only closes
            // the dialog.
            showAlertDialog(R.string.alert, R.string.upload_success, 0);

        } else {
            showAlertDialog(R.string.error, R.string.error_try_again, 1);
        }
    }

    /**
     * True only while the dialog is showing and the activity is neither finishing nor destroyed;
     * isDestroyed is consulted only when SDK_INT is above 17.
     */
    private boolean isAlertDialogShow(AlertDialog alertDialog) {
        return alertDialog != null && alertDialog.isShowing()
                && VehicleInspectionActivity.this != null
                && (!VehicleInspectionActivity.this.isFinishing())
                && (Build.VERSION.SDK_INT <= 17 || !VehicleInspectionActivity.this
                .isDestroyed());
    }

    private void showAlertDialog(int titleResId, int textRecId, final int type) {
        // The dialog is always created but is shown only while the activity is alive; otherwise
        // nothing appears and no confirm handler is attached.
        final AlertDialog alertDialog = new AlertDialog.Builder(VehicleInspectionActivity.this).create();

        if (VehicleInspectionActivity.this != null && !VehicleInspectionActivity.this.isFinishing()
                && (Build.VERSION.SDK_INT <= 17 || !VehicleInspectionActivity.this.isDestroyed())) {
            alertDialog.show();
            // The custom layout replaces the window content after show(), and the confirm button
            // and both text views are then looked up in that layout.
            alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);

            alertDialog.getWindow().findViewById(R.id.alert_confirm_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 0:
                            // The dismiss runs only while the dialog is still shown and the
                            // activity alive; finish() runs in case 0 either way.
                            if (isAlertDialogShow(alertDialog)) {
                                alertDialog.dismiss();
                            }
                            finish();
                            break;
                        case 1:
                            if (isAlertDialogShow(alertDialog)) {
                                alertDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            ((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv)).setText(titleResId);
            ((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv)).setText(textRecId);
        }
    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // Only ROUTINE_CHECK produces a URL; any other message type returns null.
        switch (mp.msgType) {
            case MessageType.ROUTINE_CHECK:
                // routineCheckInfo is set by setValue in the submit handler; before the first
                // submit it is null.
                URL = OldURLFactory.getInstance().routineCheck(routineCheckInfo);
                break;
            default:
                break;
        }
        return URL;
    }
}
