/*
 * Shows one driver work day, named by the intent's year, month and day extras, and drives its
 * start-work, add-journey, off-duty and rest actions. A GET_WORK_RECORD request goes out through
 * processThread; prepareURL builds its URL and parseResponseData hands the response to
 * updateWorkStatus. updateWorkStatus stores the server's status, re-applies the button states and
 * asks the presenter for the day's schedules, which come back through updateJourneyList into the
 * adapter. Rows call back for photo capture and signing. photoPath and scheduleMdl carry the photo
 * context from launching the camera to onActivityResult, and are kept across activity recreation.
 */
package com.torvidex.view.impl.longcharter.workingcalendar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.data.MapData;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.BaseResponseInfo;
import com.torvidex.model.entity.DriverRestInfo;
import com.torvidex.model.entity.DriverRestResponseInfo;
import com.torvidex.model.entity.DriverWorkdayShowMdl;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.messages.OldURLFactory;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;
import com.torvidex.phoenixashes.longcharter.activity.DriverJourneySignatureActivity;
import com.torvidex.phoenixashes.longcharter.contract.IDriverJourneyContract;
import com.torvidex.phoenixashes.longcharter.presenter.OldDriverJourneyPresenter;
import com.torvidex.phoenixashes.utils.ImageViewUtils;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.phoenixashes.longcharter.activity.UploadRecordChartActivity;
import com.torvidex.view.impl.longcharter.workingcalendar.journey.JourneyMainActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * 工作日历
 */
public class WorkMainActivity extends TemplateActivity implements IDriverJourneyContract.IWorkMainViewOld {
    //调用拍照的code
    private static final int REQUEST_TAKE_PHOTO_CODE = 800;
    //调用签字的code
    private static final int REQUEST_SIGNATURE_CODE = 600;

    /**
     * Last non-empty schedule list received through updateJourneyList; the adapter is given the
     * same list.
     */
    private List<DriverScheduleMdl> list;
    private DriverJourneyAdapter adapter;
    private ListView journeyList;
    private LinearLayout restImage;
    private Button startWorkBtn;
    private Button addJourney;
    private Button offDutyBtn;
    /**
     * Status code 0 to 5 that selects the button layout in setWorkStatus. It starts from the
     * "workStatus" extra (default 0) and is replaced by the server value on each work-record
     * response.
     */
    private int mWorkStatus;
    /**
     * Read from YHYYUtils in initView and again on every onResume, so it reflects any change made
     * by the pages this activity opens; used in the work-record URL and the
     * FillInInformationActivity bundles.
     */
    private int mWorkDayId;
    private String mJumpType;
    /**
     * Assigned only at the end of onCreate by casting retrofitPresenter; used for schedule
     * requests and photo uploads.
     */
    private IDriverJourneyContract.IDriverJourneyPresenter presenter;
    /**
     * Set when the camera is launched and read back in onActivityResult, because the camera
     * returns only a result code; saved in onSaveInstanceState so it survives recreation while the
     * camera app is in front.
     */
    private String photoPath;
    /**
     * Schedule row whose photo is being taken, from the tapped view's tag; its schedule id goes
     * with the upload.
     */
    private DriverScheduleMdl scheduleMdl;
    /**
     * From the "orderNo" extra; sent with the start-work page bundle and the rest request.
     */
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_main_activity);
        // Restores the pending photo context when the system recreated the activity while the
        // camera was open.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            scheduleMdl = (DriverScheduleMdl) savedInstanceState.getSerializable("scheduleMdl");
        }
        setViewTitle(getDate());
        setButtonClick(R.string.rest, clickListener);

        setButtonImageBack(R.drawable.back,null);
        // A missing extra gives 0, which setWorkStatus treats as the uncommitted layout.
        mWorkStatus = getIntent().getIntExtra("workStatus", 0);
        mJumpType = getIntent().getStringExtra("jumpType");
        // mJumpType must already be read here, because initView hands it to the adapter.
        initView();
        setWorkStatus();
        // On a first launch onResume follows onCreate and calls upLoadJourneyList again, so the
        // work record is requested twice.
        upLoadJourneyList();
        // The instance is not kept; the next line reads the presenter back through the template's
        // retrofitPresenter field.
        new OldDriverJourneyPresenter(this);
        presenter = (IDriverJourneyContract.IDriverJourneyPresenter) retrofitPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startWorkBtn is non-null only once initView has run, so the refresh happens only with
        // views in place. Returning from any page opened here reloads the day's status and list.
        if (startWorkBtn != null) {
            mWorkDayId = YHYYUtils.getWorkDayId(this);
            upLoadJourneyList();
        }
    }

    private void setWorkStatus() {
        // The "workRecord" jump forces read-only mode 5. Because updateWorkStatus calls
        // setWorkStatus again, this override wins over every server status as well.
        if (mJumpType != null && "workRecord".equals(mJumpType)) {
            mWorkStatus = 5;
        }
        // 0 and 1 block add-journey and off-duty; 2 allows only add-journey and off-duty; 3 allows
        // only add-journey and may prompt for the monthly fee; 4 shows the rest layout; 5 blocks
        // all three buttons. Other values leave the buttons as they were.
        switch (mWorkStatus) {
            case 0:
                uncommitted();
                break;
            case 1:
                uncommitted();
                setButtonUnClick();
                break;
            case 2:
                offDutyBtn();
                break;
            case 3:
                done();
                // Runs each time status 3 is applied, so on the last day of the month the prompt
                // reappears on every refresh.
                isNeedUploadMonthlyFee();
                break;
            case 4:
                restStatus();
                break;

            case 5:
                allUnClick();
                break;

            default:
                break;
        }

    }

    /**
     * Binds the three action buttons to the shared clickListener and builds the adapter. Each row
     * view's tag carries its DriverScheduleMdl, which the two row callbacks read.
     */
    private void initView() {
        journeyList = (ListView) WorkMainActivity.this.findViewById(R.id.journey_list);
        restImage = (LinearLayout) findViewById(R.id.rest_image);
        startWorkBtn = (Button) findViewById(R.id.start_work_btn);
        startWorkBtn.setOnClickListener(clickListener);
        addJourney = (Button) findViewById(R.id.add_journey_btn);
        addJourney.setOnClickListener(clickListener);
        offDutyBtn = (Button) findViewById(R.id.off_duty_btn);
        offDutyBtn.setOnClickListener(clickListener);
        orderNo = getIntent().getStringExtra("orderNo");
        mWorkDayId = YHYYUtils.getWorkDayId(this);
        adapter = new DriverJourneyAdapter(this, mJumpType, new DriverJourneyAdapter.DriverJourneyClickListener() {
            @Override
            public void onClickTakePhoto(View v) {
                goTakePhotoPage(v);
            }

            @Override
            public void onClickSignature(View v) {
                goDriverJourneySignaturePage(v);
            }
        });
        journeyList.setAdapter(adapter);

    }

    /**
     * 进入签名页面
     */
    private void goDriverJourneySignaturePage(View v) {
        // The row's tag is passed on under DriverScheduleMdl.TAG. onActivityResult does not handle
        // REQUEST_SIGNATURE_CODE; the list is reloaded by onResume when the signature page closes.
        DriverScheduleMdl scheduleMdl = (DriverScheduleMdl) v.getTag();
        Intent intent = new Intent(this, DriverJourneySignatureActivity.class);
        intent.putExtra(DriverScheduleMdl.TAG, scheduleMdl);
        startActivityForResult(intent, REQUEST_SIGNATURE_CODE);
    }

    /**
     * 进入拍照页面
     */
    private void goTakePhotoPage(View v) {
        // Stops before a path is reserved, so a denied camera leaves photoPath and scheduleMdl
        // unchanged.
        if (!UEUtil.isCameraCanUse()) {
            ToastUtil.makeText("相机不可用，请开启权限");
            return;
        }
        photoPath = ImageViewUtils.getPhotoPath();

        if (TextUtils.isEmpty(photoPath)) {
            log.e("获取相册路径为空");
            return;
        }
        // The schedule is stored only after a usable path exists, so both fields describe the same
        // capture.
        scheduleMdl = (DriverScheduleMdl) v.getTag();

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < 24) {
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        } else {
            Uri photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photoPath));
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        }

        // 1 requests high quality.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, REQUEST_TAKE_PHOTO_CODE);


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putSerializable("scheduleMdl", scheduleMdl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
                // Guards against a capture result arriving without a recorded output path.
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }

                // Only the null check uses the bitmap; an unreadable image stops the upload, and
                // the file at photoPath itself is sent.
                Bitmap bitmap = ImageViewUtils.compressDimension(photoPath);

                if (bitmap != null) {
                    // The driver id comes from the locally stored user record; upload type 3 and
                    // the schedule id identify the photo.
                    String driverNo = DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp()).queryUserInfo().getUserID();
                    //上传图片
                    presenter.uploadImage(driverNo, 3, new File(photoPath), scheduleMdl.getScheduleId());
                }

            }
        }
    }


    /**
     * Reads the first stored DRIVER_REST response. On success it switches to the rest layout;
     * otherwise it shows the server message if it has non-blank text, or a generic retry error.
     * The empty dialog type means confirm only dismisses.
     */
    private void dealRest() {
        final DriverRestResponseInfo driverRestResponseInfo = (DriverRestResponseInfo) MapData.getInfo("DRIVER_REST").get(0);
        if (driverRestResponseInfo.getIsSuccess()) {
            restStatus();

        } else {
            if (driverRestResponseInfo.getMsg() != null && !driverRestResponseInfo.getMsg().trim().equals("")) {
                showAlertDialog(R.string.alert, driverRestResponseInfo.getMsg(), "");
            } else {
                showAlertDialog(R.string.error, WorkMainActivity.this.getResources().getString(R.string.error_try_again), "");
            }
        }
    }

    /**
     * type must not be null, since equals is called on it. "rest" makes confirm send the rest
     * request and shows cancel; "updateFee" relabels the buttons yes/no and makes confirm open
     * UploadRecordChartActivity; any other type only dismisses.
     */
    private void showAlertDialog(int title, String text, final String type) {
        final AlertDialog alertDialog = new AlertDialog.Builder(WorkMainActivity.this).create();
        // Showing a dialog on a finishing activity can fail with a bad window token, so nothing is
        // shown then.
        if (WorkMainActivity.this.isFinishing()) {
            return;
        }

        // show() installs the dialog's own content first; the custom layout set after it replaces
        // that content, and its views only exist from then on.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.alert_dialog_layout);
        alertDialog.getWindow().findViewById(R.id.alert_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("rest")) {
                    rest();
                    alertDialog.dismiss();
                } else if (type.equals("updateFee")) {
                    alertDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(WorkMainActivity.this, UploadRecordChartActivity.class);
                    startActivity(intent);
                } else {
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((TextView) alertDialog.getWindow().findViewById(R.id.alert_title_tv)).setText(title);
        ((TextView) alertDialog.getWindow().findViewById(R.id.alert_text_tv)).setText(text);
        // For types other than "rest" and "updateFee", cancel keeps whatever visibility the layout
        // gives it.
        if (type.equals("rest")) {
            alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setVisibility(View.VISIBLE);
        } else if (type.equals("updateFee")) {
            alertDialog.getWindow().findViewById(R.id.alert_cancel_btn).setVisibility(View.VISIBLE);
            ((Button) alertDialog.getWindow().findViewById(R.id.alert_cancel_btn)).setText(R.string.no);
            ((Button) alertDialog.getWindow().findViewById(R.id.alert_confirm_btn)).setText(R.string.yes);
        }
    }

    /**
     * Builds the title from the year, month and day extras; month is 1-based, hence month - 1.
     * Date setters roll over at once, so the order matters. If today is day 31 and the target
     * month has 30 days, setting the month first would give day 31, which rolls into the next
     * month; so when the current month is longer, the day is set first. The result is a
     * zero-padded month and day in the 月/日 pattern.
     */
    private String getDate() {
        Intent intent = this.getIntent();
        int day = intent.getIntExtra("day", 0);
        int year = intent.getIntExtra("year", 0);
        int month = intent.getIntExtra("month", 0);
        Date date = new Date();
        Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
        int dayCount = calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        if (dayCount > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            date.setYear(year - 1900);
            date.setDate(day);
            date.setMonth(month - 1);
        } else {
            date.setYear(year - 1900);
            date.setMonth(month - 1);
            date.setDate(day);
        }
        DateFormat df = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return df.format(date);
    }

    /**
     * Shared by the three action buttons and the title's right button; the id chooses the page or
     * dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.start_work_btn:
                    intent.setClass(WorkMainActivity.this, FillInInformationActivity.class);
                    bundle.putString("type", "startWork");
                    bundle.putInt("year", WorkMainActivity.this.getIntent().getIntExtra("year", 0));
                    // The start-work and off-duty pages both receive the current work day id and
                    // the day's date; only start-work also gets orderNo.
                    bundle.putInt("workDayId", mWorkDayId);
                    bundle.putInt("month", WorkMainActivity.this.getIntent().getIntExtra("month", 0));
                    bundle.putInt("day", WorkMainActivity.this.getIntent().getIntExtra("day", 0));
                    bundle.putString("orderNo", orderNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                case R.id.add_journey_btn:
                    intent.setClass(WorkMainActivity.this, JourneyMainActivity.class);
                    bundle.putInt("year", WorkMainActivity.this.getIntent().getIntExtra("year", 0));
                    bundle.putInt("month", WorkMainActivity.this.getIntent().getIntExtra("month", 0));
                    bundle.putInt("day", WorkMainActivity.this.getIntent().getIntExtra("day", 0));
                    // Stores the literal four-letter string "null", not a null reference, before
                    // the journey page opens.
                    YHYYUtils.saveScheduleCode(WorkMainActivity.this, "null");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                case R.id.off_duty_btn:
                    intent.setClass(WorkMainActivity.this, FillInInformationActivity.class);
                    bundle.putString("type", "offDuty");
                    bundle.putInt("year", WorkMainActivity.this.getIntent().getIntExtra("year", 0));
                    bundle.putInt("workDayId", mWorkDayId);
                    bundle.putInt("month", WorkMainActivity.this.getIntent().getIntExtra("month", 0));
                    bundle.putInt("day", WorkMainActivity.this.getIntent().getIntExtra("day", 0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                case R.id.title_right_tv:
                    // Only shows a confirmation; the rest request is sent from the dialog's
                    // confirm button.
                    showAlertDialog(R.string.alert, WorkMainActivity.this.getResources().getString(R.string.rest_aler), "rest");

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The DRIVER_REST msgType selects the URL branch in prepareURL and the response branch in
     * parseResponseData, which ends in dealRest.
     */
    private void rest() {
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.DRIVER_REST;
        mp.httpType = OldURLFactory.HTTP_POST;
        processThread(mp);
    }

    /**
     * Despite its name it fetches the work record; updateWorkStatus then loads the journey list
     * through the presenter.
     */
    private void upLoadJourneyList() {
        MessageParameter mp = new MessageParameter();
        mp.msgType = MessageType.GET_WORK_RECORD;
        mp.httpType = OldURLFactory.HTTP_GET;
        processThread(mp);

    }

    /**
     * True only on the month's last day, for example day 30 of a 30-day month, judged by the
     * device's current date, not the displayed day.
     */
    private void isNeedUploadMonthlyFee() {
        Calendar mCa = Calendar.getInstance(Locale.CHINA);
        int lastDay = mCa.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = mCa.get(Calendar.DAY_OF_MONTH);
        new Date().getDay();
        if (lastDay == today) {
            showAlertDialog(R.string.work_done_this_month, WorkMainActivity.this.getResources().getString(R.string.upload_monthly_fee_now), "updateFee");
        }
    }

    /**
     * Response types other than the two sent here are ignored.
     */
    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {
        switch (mp.msgType) {
            case MessageType.DRIVER_REST:
                dealRest();
                break;

            case MessageType.GET_WORK_RECORD:
                updateWorkStatus();
                break;

            default:
                break;
        }
    }

    /**
     * Each guard exits quietly, so a missing or failed response leaves the current buttons and
     * list as they were.
     */
    private void updateWorkStatus() {
        LinkedList<ISignRequestData> datas = MapData.getInfo("GET_WORK_RECORD");
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Only the first stored response is examined.
        BaseResponseInfo baseResponseInfo = (BaseResponseInfo) (datas.get(0));
        if (baseResponseInfo == null || !baseResponseInfo.getIsSuccess()) {
            return;
        }

        DriverWorkdayShowMdl driverWorkdayShowMdl = (DriverWorkdayShowMdl) (baseResponseInfo.getData());
        // workStatus is a boxed value; the null check prevents an unboxing NullPointerException on
        // the next assignment.
        if (driverWorkdayShowMdl==null || driverWorkdayShowMdl.getWorkStatus()==null) {
            log.e("--------工作记录数据未获取到！");
            return;
        }

        // Re-applying setWorkStatus keeps the "workRecord" read-only override in force.
        mWorkStatus = driverWorkdayShowMdl.getWorkStatus();
        setWorkStatus();
        //获取行程记录列表
        presenter.requestDriverScheduleByWorkId(driverWorkdayShowMdl.getWorkDayId());
    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        URLInfo URL = null;

        // The user record is read for every request, including the work-record request that does
        // not use userID.
        UserInfo info = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        String userID = info.getUserID();

        switch (mp.msgType) {
            case MessageType.DRIVER_REST: {
                DriverRestInfo driverRestInfo = new DriverRestInfo();
                driverRestInfo.setDriverId(userID);
                driverRestInfo.setOrderNo(orderNo);
                // Setting day 1 before year and month stops roll-over: from today's day 31 into a
                // 28-day target month, setMonth would give day 31, which rolls to day 3 of the
                // following month. The real day is set last.
                Date choiceDay = new Date();
                choiceDay.setDate(1);
                Intent intent = getIntent();
                choiceDay.setYear(intent.getIntExtra("year", 0) - 1900);
                choiceDay.setMonth(intent.getIntExtra("month", 0) - 1);
                choiceDay.setDate(intent.getIntExtra("day", 0));
                // The server receives the chosen day as year-month-day with zero padding.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = simpleDateFormat.format(choiceDay);
                driverRestInfo.setStrActionDate(date);
                URL = OldURLFactory.getInstance().driverRest(driverRestInfo);
                break;
            }

            case MessageType.GET_WORK_RECORD: {
                // Uses mWorkDayId, which onResume refreshes before each reload.
                URL = OldURLFactory.getInstance().getWorkRecord(mWorkDayId);
                break;
            }

            // Unhandled message types get a null URL.
            default:
                break;
        }
        return URL;
    }


    /**
     * 未提交状态按钮
     */
    private void uncommitted() {
        // Only clickability changes; the backgrounds and the start button are left as they were.
        addJourney.setClickable(false);
        offDutyBtn.setClickable(false);
    }

    /**
     * 已上班，可添加行程及下班
     */
    private void offDutyBtn() {
        // setButtonUnClick runs first, then start-work is greyed out while add-journey and
        // off-duty are enabled.
        setButtonUnClick();
        startWorkBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        startWorkBtn.setClickable(false);
        addJourney.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
        addJourney.setClickable(true);
        offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
        offDutyBtn.setClickable(true);
    }

    /**
     * 工作全部完成时显示
     */
    private void done() {
        // Same as the working layout except off-duty is greyed out, leaving add-journey as the
        // only enabled action.
        setButtonUnClick();
        startWorkBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        startWorkBtn.setClickable(false);
        addJourney.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
        addJourney.setClickable(true);
        offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        offDutyBtn.setClickable(false);
    }


    /**
     * 查看工作记录状态时按钮均不可编辑
     */
    private void allUnClick() {
        // All three buttons get the greyed background and stop responding, for read-only viewing
        // of a record.
        setButtonUnClick();
        startWorkBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        startWorkBtn.setClickable(false);
        addJourney.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        addJourney.setClickable(false);
        offDutyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        offDutyBtn.setClickable(false);
    }

    /**
     * 休息天状态
     */
    private void restStatus() {
        // Swaps the journey list for the rest picture; add-journey and off-duty keep their earlier
        // clickability.
        startWorkBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick_bg));
        startWorkBtn.setClickable(false);
        journeyList.setVisibility(View.GONE);
        restImage.setVisibility(View.VISIBLE);
        setButtonUnClick();
    }

    @Override
    public void updateJourneyList(List<DriverScheduleMdl> list) {
        // list must not be null. An empty result keeps the previous rows on screen.
        if (list.isEmpty()) {
            log.e("获取行程记录为空");
            return;
        }
        this.list = list;
        adapter.setList(list);
        Intent intent = WorkMainActivity.this.getIntent();
        // The adapter gets the day's date from the same extras as the title.
        adapter.setDate(intent.getIntExtra("year", 0), intent.getIntExtra("month", 0), intent.getIntExtra("day", 0));
        adapter.notifyDataSetChanged();
    }

}
