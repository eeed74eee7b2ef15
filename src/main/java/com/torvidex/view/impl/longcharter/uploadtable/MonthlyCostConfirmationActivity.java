/*
 * Shows and submits a driver's monthly long-charter fee sheet. onCreate reads the upload record
 * from the intent, and requestData asks the server for that month's fee detail. Each request is a
 * MessageParameter handed to processThread: prepareURL builds the request for its message type,
 * and parseResponseData sends the reply, read from MapData, to the matching handler. getData fills
 * the form and keeps the reply in monthRecorder, and only then attaches text watchers, so the
 * running totalPrice starts from the server total. Signing, the super-mileage recalculation and
 * the final submit each follow the same request-and-reply route.
 */
package com.torvidex.view.impl.longcharter.uploadtable;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.BlockOrderDriverMonthFeeDetailDto;
import com.torvidex.model.entity.BlockOrderDriverMonthRecordDetailDto;
import com.torvidex.model.entity.DriverMonthFeeDetailReq;
import com.torvidex.model.entity.PostLongCharterPhoto;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.MyStringBuffer;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.view.Template.TemplateActivity;
import com.melsatro.ehibaseui.component.appbar.AppBarHelper;
import com.melsatro.ehibaseui.component.appbar.Style;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 长期包车月费确认界面
 */
public class MonthlyCostConfirmationActivity extends TemplateActivity {
    /**
     * 总金额
     */
    private double totalPrice;
    /**
     * 总里程
     */
    private double totalMileageValue;
    /**
     * 上传记录详情实体
     */
    private UploadRecordChartResponse recordChartResponse;

    /**
     * 传递时用于接收的key
     */
    public static final String EXTRA_UPLOAD_RECORD_ITEM = "extra_upload_record_item";

    /**
     * Key under which dealSubmitData puts the ID returned by a successful submit into the
     * BROADCAST_SUBMIT_SUCCESS local broadcast.
     */
    public static final String EXTRA_NEW_MONTH = "new_month_id";
    private EditText travelAllowance; // 出差补助
    private EditText otherExpenses; // 其他杂费
    private EditText driverName; // 司机姓名
    private EditText timeTv; // 时段
    private EditText freightAndChargesEt; // 其他费用（运费与杂费）
    private EditText customerName; // 客户名称
    private EditText telephone; // 电话
    /**
     * Shows totalPrice. prepareSubmitData reads this text back as the submitted total amount, so
     * the label and the payload stay equal.
     */
    private TextView totalFee; // 总费用
    private EditText tollCharge; // 过路费
    private EditText quarterageEt; // 代缴四金
    private EditText oilTotalFee; // 加油费
    private EditText specialDuties; // 特殊勤务费
    private EditText overtimePayEt; // 加班工资
    private EditText fixedSubsidyEt; // 固定补助
    private EditText carWashingFee; // 车辆清洗费
    private EditText correspondenceFee; // 通信费
    private EditText lunchAllowance; // 午餐补助
    private EditText parkingAtNight; // 夜间停车
    private EditText dailyParkingFee; // 日间停车费
    private EditText missionAllowance; // 任务补助
    /**
     * Holds end mileage minus start mileage, written by updateTotalMileage. Its value is what the
     * super-mileage request sends and what is submitted as the actual distance.
     */
    private EditText totalMileage; // 里程
    private EditText startMileage; // 开始里程
    private EditText endMileage; // 结束里程
    private Button sign; // 签名
    /**
     * Signature data returned by SignerActivity under uploadBuffer. preparePostSignImg sends it as
     * the file stream.
     */
    private String signImg; // 签名图片
    private Button confirmSubmit; // 提交

    /**
     * Starts the CACULATE_SUPER_MILEAGE request. The fee in the reply is written into
     * superMileage.
     */
    private Button caculateSuperMileage;
    /**
     * Has no price watcher. getSuperMileage adjusts totalPrice for this field by hand.
     */
    private EditText superMileage; // 超公里
    /**
     * Set from the fee-detail reply. It is the source of the shown values and of the signature
     * upload's identifiers, and it is edited in place to become the body of the submit request.
     */
    private BlockOrderDriverMonthFeeDetailDto monthRecorder; // 上传月份记录
    /**
     * Latest prompt from showAlertDialog. Each call replaces it, so onResume can only dismiss the
     * most recent one.
     */
    private AlertDialog alertDialog;
    /**
     * Shown while the signature image uploads and dismissed in responseUploadImg.
     */
    private ProgressDialog progressDialog;

    /**
     * Tag passed with the upload confirmation dialog.
     */
    public static final String UPLOAD_CONFIRM_DIALOG_TAG = "upload_confirm_dialog_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_cost_confirmation);
        AppBarHelper.with(this).setStatusBarStyle(Style.TRANSPARENT).apply();
        // The record chosen before this screen supplies the order, driver, month and date range
        // for every request made here.
        recordChartResponse = (UploadRecordChartResponse) getIntent().getSerializableExtra(EXTRA_UPLOAD_RECORD_ITEM);
        // Without the record, the form is neither wired nor loaded, and only the prompt appears.
        if (recordChartResponse == null) {
            dialogFactory.showPromptDialog("数据接收错误，请返回上一级重试");
        } else {
            initView();
            requestData();
        }
    }

    private void initView() {
        // Both watchers are created here but attached later in setChangedListener, after the
        // server values have been written into the fields.
        changedListener = new PriceChangedListener();
        mileageChangedListener = new MileageChangedListener();
        fixedSubsidyEt = (EditText) findViewById(R.id.fixed_subsidy_et);
        timeTv = (EditText) findViewById(R.id.date_et);
        freightAndChargesEt = (EditText) findViewById(R.id.freight_and_charges_et);
        // Lets the multi-line remark field scroll inside the scrolling page; touchListener decides
        // when the parent must leave the gesture alone.
        freightAndChargesEt.setOnTouchListener(touchListener);
        driverName = (EditText) findViewById(R.id.driver_name_et);
        customerName = (EditText) findViewById(R.id.customer_name_et);
        telephone = (EditText) findViewById(R.id.telephone_et);
        tollCharge = (EditText) findViewById(R.id.toll_charge_et);
        quarterageEt = (EditText) findViewById(R.id.quarterage_et);
        oilTotalFee = (EditText) findViewById(R.id.oil_total_fee_et);
        specialDuties = (EditText) findViewById(R.id.special_duties_et);
        overtimePayEt = (EditText) findViewById(R.id.overtime_pay_et);
        carWashingFee = (EditText) findViewById(R.id.car_washing_fee_et);
        correspondenceFee = (EditText) findViewById(R.id.correspondence_fee_et);
        lunchAllowance = (EditText) findViewById(R.id.lunch_allowance_et);
        parkingAtNight = (EditText) findViewById(R.id.parking_at_night_et);
        caculateSuperMileage = (Button) findViewById(R.id.caculate_super_mileage);
        caculateSuperMileage.setOnClickListener(clickListener);
        dailyParkingFee = (EditText) findViewById(R.id.daily_parking_fee_et);
        missionAllowance = (EditText) findViewById(R.id.mission_allowance_et);
        travelAllowance = (EditText) findViewById(R.id.travel_allowance_et);
        otherExpenses = (EditText) findViewById(R.id.other_expenses_et);
        totalMileage = (EditText) findViewById(R.id.total_mileage_et);
        startMileage = (EditText) findViewById(R.id.start_mileage_et);
        endMileage = (EditText) findViewById(R.id.end_mileage_et);
        superMileage = (EditText) findViewById(R.id.super_mileage_et);
        sign = (Button) findViewById(R.id.sign_btn);
        sign.setOnClickListener(clickListener);
        confirmSubmit = (Button) findViewById(R.id.confirm_submit_btn);
        confirmSubmit.setOnClickListener(clickListener);
        totalFee = (TextView) findViewById(R.id.total_fee_tv);
        // For example, a fromDate of 2016-08-18T08:00:00 and a toDate of 2016-08-31T18:00:00 show
        // as 2016-08-18 - 2016-08-31.
        String fromDate = getTargetFormatString(recordChartResponse.getFromDate());
        String toDate = getTargetFormatString(recordChartResponse.getToDate());
        timeTv.setText(fromDate.concat(" - ").concat(toDate));
        // The phone number is filled in getData from the signed-in driver and cannot be edited.
        telephone.setEnabled(false);
    }

    /**
     * 将传来的时间解析成类似2016-08-18的格式 参数为空时返回空字符串；包含T且长度大于等于10时返回前10位日期，否则原样返回
     */
    private String getTargetFormatString(String originStr) {
        // Example: 2016-08-18T00:00:00 gives 2016-08-18. A string with no T, such as 2016/08/18,
        // comes back unchanged.
        return TextUtils.isEmpty(originStr) ? "" : ((originStr.contains("T") && originStr.length() >= 10) ? originStr
                .substring(0, 10) : originStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a prompt that was left open before the pause, for example when coming back from
        // the signing screen.
        if (isAlertDialogShow(alertDialog)) {
            alertDialog.dismiss();
        }
    }

    /**
     * Compares the laid-out text height with the view's inner height. With a layout of 300 px and
     * an extent of 200 px, the difference is 100, so the method returns true while scrollY is
     * above 0 or below 99.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // Text that exactly fills the view has nothing to scroll. Text shorter than the view gives
        // a negative difference, which the final test also rejects while scrollY is 0.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private boolean isAlertDialogShow(AlertDialog dialog) {
        // Guards dismiss calls against a dialog that is not showing or an activity that is
        // finishing. isDestroyed is checked only above API level 17. ProgressDialog also fits
        // here, since it extends AlertDialog.
        return dialog != null && dialog.isShowing() && this != null && !isFinishing() && (Build.VERSION.SDK_INT <=
                Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed());
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.freight_and_charges_et:
                    // While the remark text can scroll, the parent is asked not to intercept, so
                    // the field scrolls itself. The hold is released on ACTION_UP.
                    if (canVerticalScroll(freightAndChargesEt)) {
                        // 屏蔽父布局滑动
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 解除屏蔽父布局滑动
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
            }
            // Returning false does not consume the event, so the EditText still handles the touch
            // itself.
            return false;
        }
    };

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sign_btn: {
                    // onActivityResult matches request code 1 and expects result code 1 with the
                    // signature under uploadBuffer.
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClass(MonthlyCostConfirmationActivity.this, SignerActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                }
                case R.id.caculate_super_mileage: {
                    try {
                        // A negative total mileage is refused before any request is sent. Empty
                        // text skips this check, and the request then sends 0.0.
                        if (!MyStringBuffer.isEmpty(totalMileage.getText().toString()) && Double
                                .parseDouble(totalMileage.getText().toString()) < 0) {
                            showAlertDialog(getResources().getString(R.string.error), "结束里程数不能小于开始里程数");
                            return;
                        }
                        MessageParameter parameter = new MessageParameter();
                        parameter.msgType = MessageType.CACULATE_SUPER_MILEAGE;
                        parameter.httpType = OldURLFactory.HTTP_GET;
                        // The reply is handled in getSuperMileage.
                        processThread(parameter);
                    } catch (Exception e) {
                        log.e(e);
                    }
                    break;
                }
                case R.id.confirm_submit_btn: {
                    // Only the right-hand confirm button starts the upload; the left-hand handler
                    // is empty.
                    dialogFactory.showConfirmDialog("是否确认上传",
                            "确认", new EhiConfirmDialog.ConfirmBtnListener() {
                                @Override
                                public void onClickLeftBtn(View v) {

                                }

                                @Override
                                public void onClickRightBtn(View v) {
                                    try {
                                        // Same negative-mileage check as the super-mileage button,
                                        // made again at confirm time.
                                        if (!MyStringBuffer.isEmpty(totalMileage.getText().toString()) && Double
                                                .parseDouble(totalMileage.getText().toString()) < 0) {
                                            showAlertDialog(getResources().getString(R.string.error), "结束里程数不能小于开始里程数");
                                            return;
                                        }
                                        MessageParameter mp = new MessageParameter();
                                        mp.msgType = MessageType.ADD_DRIVER_FEE_MONTH_DETAIL;
                                        mp.httpType = OldURLFactory.HTTP_POST;
                                        // prepareSubmitData builds the request body, and
                                        // dealSubmitData reads the reply.
                                        processThread(mp);
                                    } catch (Exception e) {
                                        log.e(e);
                                    }
                                }
                            }, UPLOAD_CONFIRM_DIALOG_TAG);
                    break;
                }
            }
        }
    };

    /**
     * 总金额文本赋值
     */
    private void updateTotalPrice() {
        // Called from PriceChangedListener.afterTextChanged after each edit to a watched fee
        // field.
        totalFee.setText(String.valueOf(totalPrice));
    }

    /**
     * 总里程文本赋值
     */
    private void updateTotalMileage() {

        // Recomputes only when both start and end are filled. Otherwise totalMileage keeps the
        // text it last held.
        if (!MyStringBuffer.isEmpty(startMileage.getText().toString()) && !MyStringBuffer.isEmpty(endMileage.getText
                ().toString())) {
            try {
                // Example: start 12000 and end 12350 give 350.0. An end below the start is clamped
                // to 0 rather than shown as a negative distance.
                totalMileageValue = Double.parseDouble(endMileage.getText().toString()) - Double.parseDouble
                        (startMileage.getText().toString());
                if (totalMileageValue < 0) {
                    totalMileageValue = 0;
                }
                totalMileage.setText(String.valueOf(totalMileageValue));
            } catch (Exception e) {
                // Unparsable input, such as a lone dot, leaves the previous total in place.
                log.e(e);
            }
        }
    }

    /**
     * 请求界面上的数据
     */
    private void requestData() {
        // Called once from onCreate. Its reply, handled in getData, fills the form and attaches
        // the watchers.
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.DRIVER_MONTH_FEE_DETAIL_REQ;
        mp.httpType = OldURLFactory.HTTP_POST;
        processThread(mp);
    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;
        // A message type with no case here returns null.
        switch (mp.msgType) {
            case MessageType.ADD_DRIVER_FEE_MONTH_DETAIL:
                URL = prepareSubmitData();
                break;
            case MessageType.DRIVER_MONTH_FEE_DETAIL_REQ:
                URL = prepareGetMonthFee();
                break;
            case MessageType.CACULATE_SUPER_MILEAGE:
                URL = caculateSuperMileage();
                break;
            case MessageType.POST_LONG_CHRTER_PHOTO:
                URL = preparePostSignImg();
                break;
            default:
                break;
        }
        return URL;
    }

    private URLInfo caculateSuperMileage() {
        URLInfo URL = null;
        try {
            // An empty or unparsable total mileage is sent as 0.0, together with the order number
            // from the intent record.
            Double mileage = 0.0;
            if (!MyStringBuffer.isEmpty(totalMileage.getText().toString())) {
                try {
                    mileage = Double.parseDouble(totalMileage.getText().toString());
                } catch (Exception e) {
                    log.e(e);
                }
            }
            URL = OldURLFactory.getInstance().caculateSuperMileage(recordChartResponse.getOrderNo(), mileage);
        } catch (Exception e) {
            log.e(e);
        }
        return URL;
    }

    /**
     * 上传签名图片
     *
     * @return URLInfo
     */
    private URLInfo preparePostSignImg() {
        // Needs monthRecorder to be set by the fee-detail reply, because every field except the
        // image and its name comes from it.
        URLInfo URL = null;
        PostLongCharterPhoto postPhotoInfo = new PostLongCharterPhoto();
        // The millisecond timestamp gives each upload a distinct file name of the form
        // IMG_SIGN_<millis>.jpg.
        String imageName = "IMG_SIGN" + "_" + System.currentTimeMillis() + "." + "jpg";
        postPhotoInfo.setFileName(imageName);
        postPhotoInfo.setStrFileStream(signImg);
        postPhotoInfo.setFromDate(monthRecorder.getFromDate());
        postPhotoInfo.setToDate(monthRecorder.getToDate());
        postPhotoInfo.setType("1");
        postPhotoInfo.setOrderNo(monthRecorder.getOrderNo());
        postPhotoInfo.setMonthID(monthRecorder.getMonthID());
        postPhotoInfo.setDriverNo(monthRecorder.getDriverNo());
        try {
            URL = OldURLFactory.getInstance().postLongCharterPhoto(postPhotoInfo);
        } catch (JSONException e) {
            log.e(e);
        }
        return URL;
    }

    /**
     * 准备请求月费明细
     *
     * @return URLInfo
     */
    private URLInfo prepareGetMonthFee() {
        URLInfo URL = null;
        // All five identifiers come from the record passed in the intent, not from the form.
        DriverMonthFeeDetailReq monthFeeReqInfo = new DriverMonthFeeDetailReq();
        monthFeeReqInfo.setDriverNo(recordChartResponse.getDriverNo());
        monthFeeReqInfo.setMonthId(recordChartResponse.getMonthId());
        monthFeeReqInfo.setOrderNo(recordChartResponse.getOrderNo());
        monthFeeReqInfo.setFromDate(recordChartResponse.getFromDate());
        monthFeeReqInfo.setToDate(recordChartResponse.getToDate());
        try {
            URL = OldURLFactory.getInstance().getDriverFeeMonth(monthFeeReqInfo);
        } catch (JSONException e) {
            log.e(e);
        }
        return URL;
    }

    /**
     * 准备提交数据
     *
     * @return URLInfo
     */
    private URLInfo prepareSubmitData() {
        URLInfo URL = null;

        // No copy is made. The loaded record itself is edited, so values set on it earlier, such
        // as the monthID from a signature upload, go out with the submission.
        BlockOrderDriverMonthFeeDetailDto addFeeMonthInfo = monthRecorder;
        // Blank start or end mileage leaves the loaded value on the record instead of clearing it.
        if (startMileage.getText() != null && !"".equals(startMileage.getText().toString().trim())) {
            addFeeMonthInfo.setUltraKmStart(Double.parseDouble(startMileage.getText().toString()));
        }
        if (endMileage.getText() != null && !"".equals(endMileage.getText().toString().trim())) {
            addFeeMonthInfo.setUltraKmEnd(Double.parseDouble(endMileage.getText().toString()));
        }
        addFeeMonthInfo.setDriverName(driverName.getText().toString());
        addFeeMonthInfo.setAcctName(customerName.getText().toString());
        addFeeMonthInfo.setDriverPhone(telephone.getText().toString());
        addFeeMonthInfo.setOtherMoneyRemark(freightAndChargesEt.getText().toString());
        // The driver number is replaced with the locally stored user's ID before sending.
        UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        String userID = userInfo.getUserID();
        addFeeMonthInfo.setDriverNo(userID);
        if (totalMileage.getText() != null && !"".equals(totalMileage.getText().toString().trim())) {
            addFeeMonthInfo.setUltraKmActual(Double.parseDouble(totalMileage.getText().toString()));
        }
        // The submitted total is the label text, which mirrors the watcher-kept totalPrice.
        if (totalFee.getText() != null && !"".equals(totalFee.getText().toString().trim())) {
            addFeeMonthInfo.setTotalAmount(Double.parseDouble(totalFee.getText().toString()));
        }

        List<BlockOrderDriverMonthRecordDetailDto> miscellaneousExpenses = new ArrayList<>();
        // Walks fee IDs 9 to 26. IDs 21, 23 and 24 have no case, so the list gets 15 entries. Each
        // entry maps to the same field that getData fills for that ID.
        for (int i = 9; i < 27; i++) {
            switch (i) {
                case 9: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    // A blank field is sent as 0.00, so every handled fee ID appears in the
                    // request, even when it is unused.
                    if (superMileage.getText() != null && !"".equals(superMileage.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(superMileage.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 10: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (overtimePayEt.getText() != null && !"".equals(overtimePayEt.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(overtimePayEt.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 11: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (missionAllowance.getText() != null && !"".equals(missionAllowance.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(missionAllowance.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 12: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (lunchAllowance.getText() != null && !"".equals(lunchAllowance.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(lunchAllowance.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 13: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (specialDuties.getText() != null && !"".equals(specialDuties.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(specialDuties.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 14: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (travelAllowance.getText() != null && !"".equals(travelAllowance.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(travelAllowance.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 15: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (correspondenceFee.getText() != null && !"".equals(correspondenceFee.getText().toString()
                            .trim())) {
                        info.setFeeAmount(Double.parseDouble(correspondenceFee.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 16: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (dailyParkingFee.getText() != null && !"".equals(dailyParkingFee.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(dailyParkingFee.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 17: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (parkingAtNight.getText() != null && !"".equals(parkingAtNight.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(parkingAtNight.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 18: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (carWashingFee.getText() != null && !"".equals(carWashingFee.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(carWashingFee.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 19: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (oilTotalFee.getText() != null && !"".equals(oilTotalFee.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(oilTotalFee.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 20: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (tollCharge.getText() != null && !"".equals(tollCharge.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(tollCharge.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 22: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (otherExpenses.getText() != null && !"".equals(otherExpenses.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(otherExpenses.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 25: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (quarterageEt.getText() != null && !"".equals(quarterageEt.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(quarterageEt.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
                case 26: {
                    BlockOrderDriverMonthRecordDetailDto info = new BlockOrderDriverMonthRecordDetailDto();
                    if (fixedSubsidyEt.getText() != null && !"".equals(fixedSubsidyEt.getText().toString().trim())) {
                        info.setFeeAmount(Double.parseDouble(fixedSubsidyEt.getText().toString()));
                    } else {
                        info.setFeeAmount(0.00);
                    }
                    info.setFeeID(i);
                    miscellaneousExpenses.add(info);
                }
                break;
            }
        }
        // Replaces any detail list that came with the loaded record.
        addFeeMonthInfo.setDetailList(miscellaneousExpenses);
        try {
            URL = OldURLFactory.getInstance().addDriverFeeMonthDetail(addFeeMonthInfo);
        } catch (JSONException e) {
            log.e(e);
        }
        return URL;
    }

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        // Each reply goes to the handler paired with the message type that prepareURL built the
        // request for.
        switch (mp.msgType) {
            case MessageType.ADD_DRIVER_FEE_MONTH_DETAIL:
                dealSubmitData();
                break;
            case MessageType.DRIVER_MONTH_FEE_DETAIL_REQ:
                getData();
                break;
            case MessageType.POST_LONG_CHRTER_PHOTO:
                responseUploadImg();
                break;
            case MessageType.CACULATE_SUPER_MILEAGE:
                getSuperMileage();
                break;
            default:
                break;
        }
    }

    /**
     * 获取超公里数
     */
    private void getSuperMileage() {
        LinkedList<ISignRequestData> datas = MapData.getInfo("GET_SUPER_MILEAGE");
        if (datas != null && !datas.isEmpty()) {
            BaseResponseInfo<Double> info = (BaseResponseInfo<Double>) datas.get(0);
            if (info != null && info.getIsSuccess()) {
                if (info.getData() != null) {
                    try {
                        // The old fee is parsed before totalPrice changes, so an unparsable value
                        // ends up in the catch and leaves the total untouched.
                        Double superMileageFee = 0.0;
                        if ("".equals(superMileage.getText().toString())) {
                            superMileageFee = 0.0;
                        } else {
                            superMileageFee = Double.parseDouble(superMileage.getText().toString());
                        }
                        // Swaps the old super-mileage fee for the new one. A total of 1000 with 50
                        // shown and a reply of 80 gives 1000 - 50 + 80 = 1030. superMileage has no
                        // price watcher, so this is the only adjustment.
                        totalPrice = totalPrice - superMileageFee;
                        totalPrice = totalPrice + info.getData();
                        totalFee.setText(String.valueOf(totalPrice));
                        superMileage.setText(String.valueOf(info.getData()));
                    } catch (Exception e) {
                        log.e(e);
                    }
                }
            } else if (info != null && info.getMsg() != null) {
                showAlertDialog(getResources().getString(R.string.alert), info.getMsg());
            }
        } else {
            showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.error_try_again));
        }
    }

    /**
     * 签名图片成功失败返回
     */
    private void responseUploadImg() {
        LinkedList<ISignRequestData> datas = MapData.getInfo(" POST_LONG_CHRTER_PHOTO");
        // The progress dialog opened by uploadSignImg is closed before the result is judged.
        if (isAlertDialogShow(progressDialog)) {
            progressDialog.dismiss();
        }
        if (datas != null && !datas.isEmpty()) {
            BaseResponseInfo<Integer> responseInfoInfo = (BaseResponseInfo<Integer>) datas.get(0);
            try {
                // Success needs a positive returned ID. A null ID throws on unboxing and lands in
                // the catch, which also reports failure.
                if (responseInfoInfo != null && responseInfoInfo.getIsSuccess() && responseInfoInfo.getData() > 0) {
                    // The returned ID becomes the record's monthID, which the next submit then
                    // sends.
                    monthRecorder.setMonthID(responseInfoInfo.getData());
                    showAlertDialog("提示", "上传成功");
                } else {
                    showAlertDialog("提示", "上传失败");
                }
            } catch (Exception e) {
                log.e(e);
                showAlertDialog("提示", "上传失败");
            }

        } else {
            showAlertDialog("提示", "上传失败");
        }
    }

    /**
     * 显示对应的对话框
     */
    private void showAlertDialog(String title, String text) {
        // A new dialog is built on each call and replaces the field.
        alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.show();
        // The custom layout is set on the window after show(), and it replaces the dialog's
        // default content.
        alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);

        // Both buttons only dismiss the prompt.
        alertDialog.getWindow().findViewById(R.id.alert_confirm_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv)).setText(title);
        ((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv)).setText(text);
        alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 是否提交成功
     */
    private void dealSubmitData() {
        LinkedList<ISignRequestData> datas = MapData.getInfo(" ADD_DRIVER_FEE_MONTH_DETAIL");
        if (datas != null && !datas.isEmpty()) {
            BaseResponseInfo<Integer> info = (BaseResponseInfo<Integer>) datas.get(0);
            if (info != null && info.getIsSuccess()) {
                // On success, a local broadcast carries the returned ID under EXTRA_NEW_MONTH, and
                // the screen then closes.
                ToastUtil.makeText("提交成功");
                Intent intent = new Intent("BROADCAST_SUBMIT_SUCCESS");
                intent.putExtra(EXTRA_NEW_MONTH, info.getData());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            } else if (info != null && info.getMsg() != null) {
                showAlertDialog(getResources().getString(R.string.alert), info.getMsg());
            }

        } else {
            showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string.error_try_again));
        }
    }

    /**
     * 获取界面上展示的数据
     */

    private void getData() {
        LinkedList<ISignRequestData> datas = MapData.getInfo(" DRIVER_MONTH_FEE_DETAIL_REQ");
        if (datas != null && !datas.isEmpty()) {
            BaseResponseInfo<BlockOrderDriverMonthFeeDetailDto> monthlyCost =
                    (BaseResponseInfo<BlockOrderDriverMonthFeeDetailDto>) datas.get(0);
            // Only a successful reply fills the form. The two else branches show the server
            // message or a generic retry prompt.
            if (monthlyCost.getIsSuccess()) {
                try {
                    monthRecorder = monthlyCost.getData();
                    if (monthRecorder != null) {
                        // Name and phone are overwritten with values from the app's validating
                        // response before display, so the form shows the signed-in driver rather
                        // than the values the server stored.
                        monthRecorder.setDriverName(TorviDexApp.getTorviDexApp().getValidatingResponse().getDriverName());
                        monthRecorder.setDriverPhone(TorviDexApp.getTorviDexApp().getValidatingResponse().getMobilePhone());

                        if (monthRecorder.getDriverName() != null) {
                            driverName.setText(monthRecorder.getDriverName());
                        }
                        if (monthRecorder.getAcctName() != null) {
                            customerName.setText(monthRecorder.getAcctName());
                        }
                        if (monthRecorder.getDriverPhone() != null) {
                            telephone.setText(monthRecorder.getDriverPhone());
                        }
                        if (monthRecorder.getUltraKmActual() != null) {
                            totalMileage.setText(String.valueOf(monthRecorder.getUltraKmActual()));
                        }
                        if (monthRecorder.getTotalAmount() != null) {
                            // totalPrice starts at the server total. The watchers attached
                            // afterwards adjust it from this starting point.
                            totalFee.setText(String.valueOf(monthRecorder.getTotalAmount()));
                        }
                        if (monthRecorder.getTotalAmount() != null) {
                            totalPrice = monthRecorder.getTotalAmount();
                        }
                        if (monthRecorder.getUltraKmStart() != null) {
                            // The mileage bounds are passed as editable, while each fee field
                            // follows its detail line's edit flag.
                            setNumberAndEditable(startMileage, monthRecorder.getUltraKmStart(), true);
                        }
                        if (monthRecorder.getUltraKmEnd() != null) {
                            setNumberAndEditable(endMileage, monthRecorder.getUltraKmEnd(), true);
                        }
                        if (monthRecorder.getUltraKmActual() != null) {
                            totalMileageValue = monthRecorder.getUltraKmActual();
                        }
                        if (monthRecorder.getOtherMoneyRemark() != null) {
                            freightAndChargesEt.setText(monthRecorder.getOtherMoneyRemark());
                        }
                        // Each detail line goes into the field for its fee ID. Lines without an
                        // amount, and IDs with no case, are skipped.
                        if (monthRecorder.getDetailList() != null) {
                            for (int i = 0; i < monthRecorder.getDetailList().size(); i++) {
                                BlockOrderDriverMonthRecordDetailDto info = monthRecorder.getDetailList().get(i);
                                if (info.getFeeAmount() != null) {
                                    switch (info.getFeeID()) {
                                        // 加班工资
                                        case 10:
                                            setNumberAndEditable(overtimePayEt, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 通讯费
                                        case 15:
                                            setNumberAndEditable(correspondenceFee, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 夜间停车费
                                        case 17:
                                            setNumberAndEditable(parkingAtNight, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 过路费
                                        case 20:
                                            setNumberAndEditable(tollCharge, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 加油费
                                        case 19:
                                            setNumberAndEditable(oilTotalFee, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 任务补助
                                        case 11:
                                            setNumberAndEditable(missionAllowance, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 其他费用
                                        case 22:
                                            setNumberAndEditable(otherExpenses, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 午餐补助
                                        case 12:
                                            setNumberAndEditable(lunchAllowance, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 出差补助
                                        case 14:
                                            setNumberAndEditable(travelAllowance, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 日间停车费
                                        case 16:
                                            setNumberAndEditable(dailyParkingFee, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 特殊勤务费
                                        case 13:
                                            setNumberAndEditable(specialDuties, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 车辆清洗费
                                        case 18:
                                            setNumberAndEditable(carWashingFee, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 代缴四金
                                        case 25:
                                            setNumberAndEditable(quarterageEt, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 固定补助
                                        case 26:
                                            setNumberAndEditable(fixedSubsidyEt, info.getFeeAmount(), info.isEdit());
                                            break;
                                        // 超公里
                                        case 9:
                                            setNumberAndEditable(superMileage, info.getFeeAmount(), info.isEdit());
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        // A successful reply with no data shows the retry prompt.
                        showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string
                                .error_try_again));
                    }
                } catch (Exception e) {
                    log.e(e);
                }
            } else if (monthlyCost.getMsg() != null) {
                showAlertDialog(getResources().getString(R.string.alert), monthlyCost.getMsg());
            } else {
                showAlertDialog(getResources().getString(R.string.error), getResources().getString(R.string
                        .error_try_again));
            }
        }
        // Runs even after a failed or empty reply. It comes after the fields are filled, so
        // filling them did not move totalPrice.
        setChangedListener();
    }

    private void setChangedListener() {
        // superMileage and totalMileage get no price watcher. The first is adjusted in
        // getSuperMileage, and the second is written by updateTotalMileage.
        tollCharge.addTextChangedListener(changedListener);
        oilTotalFee.addTextChangedListener(changedListener);
        specialDuties.addTextChangedListener(changedListener);
        overtimePayEt.addTextChangedListener(changedListener);
        carWashingFee.addTextChangedListener(changedListener);
        correspondenceFee.addTextChangedListener(changedListener);
        lunchAllowance.addTextChangedListener(changedListener);
        parkingAtNight.addTextChangedListener(changedListener);
        fixedSubsidyEt.addTextChangedListener(changedListener);
        dailyParkingFee.addTextChangedListener(changedListener);
        missionAllowance.addTextChangedListener(changedListener);
        travelAllowance.addTextChangedListener(changedListener);
        otherExpenses.addTextChangedListener(changedListener);
        quarterageEt.addTextChangedListener(changedListener);
        // The mileage bounds use a separate watcher that recomputes distance, not price.
        startMileage.addTextChangedListener(mileageChangedListener);
        endMileage.addTextChangedListener(mileageChangedListener);
    }

    /**
     * 数值大于0时显示该数值，并设置是否可编辑
     */
    private void setNumberAndEditable(TextView textView, Double number, boolean editable) {
        if (textView != null) {
            // A zero or negative amount leaves the text unchanged, which is empty on first load.
            // Submission then turns an empty field back into 0.00.
            if (number != null && number > 0) {
                textView.setText(String.valueOf(number));
            }
            textView.setEnabled(editable);
        }
    }

    private PriceChangedListener changedListener;
    private MileageChangedListener mileageChangedListener;

    /**
     * 金额或者填写内容改变的监听类
     */
    final class PriceChangedListener implements TextWatcher {
        @Override
        public boolean equals(Object o) {
            return true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Here s still holds the old text, so its value is taken out of totalPrice.
            try {
                String str = s.toString();
                if (str != null && !"".equals(str.trim())) {
                    totalPrice = totalPrice - Double.parseDouble(str);
                    // Rounds through the decimal string to two places, half up, so double error
                    // does not build up. For example, 0.1 + 0.2 ends as 0.3 here, not
                    // 0.30000000000000004.
                    BigDecimal decimal = new BigDecimal(String.valueOf(totalPrice));
                    totalPrice = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            } catch (NumberFormatException e) {
                log.e(e);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here s holds the new text, which is added back. Editing 12.5 to 12.55 nets +0.05 on
            // the total.
            try {
                String str = s.toString();
                if (str != null && !"".equals(str.trim())) {
                    totalPrice = totalPrice + Double.parseDouble(str);
                    BigDecimal decimal = new BigDecimal(String.valueOf(totalPrice));
                    totalPrice = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone dot, adds or removes nothing.
                log.e(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes one digit past the second decimal, so 3.456 becomes 3.45. The delete edits
            // the same Editable, so the watcher runs again and moves the total from 3.456 to 3.45.
            // A leading dot at index 0 is not trimmed.
            String s1 = s == null ? "" : s.toString();
            int posDot = s1.indexOf(".");
            if (posDot > 0) {
                if (s1.length() - posDot - 1 > 2) { // 小数点后的位数大于两位
                    s.delete(posDot + 3, posDot + 4);// 删除小数点后面两位后的数字
                }
            }
            updateTotalPrice();
        }
    }

    /**
     * 里程改变的监听类
     */
    final class MileageChangedListener implements TextWatcher {
        @Override
        public boolean equals(Object o) {
            return true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            try {
                String str = s.toString();
            } catch (Exception e) {
                log.e(e);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String str = s.toString();
            } catch (Exception e) {
                log.e(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both the start and end fields lead here. The text passed in is not used, and both
            // fields are read again instead.
            updateTotalMileage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the signing screen, with result code 1 starts an upload.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // When no uploadBuffer extra comes back, signImg keeps its earlier value and
                    // the upload still runs.
                    if (data.getStringExtra("uploadBuffer") != null)
                        signImg = data.getStringExtra("uploadBuffer");
                    uploadSignImg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传签名图片
     */
    private void uploadSignImg() {
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.POST_LONG_CHRTER_PHOTO;
        mp.httpType = OldURLFactory.HTTP_POST;
        // The dialog is shown before the request starts and is closed in responseUploadImg.
        progressDialog = showCancelableProgressDialog("请稍等...");
        processThread(mp);
    }
}
