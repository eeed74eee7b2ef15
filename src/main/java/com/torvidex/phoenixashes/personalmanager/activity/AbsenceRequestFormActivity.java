/*
 * Shows a leave request form and hands each choice the user makes to a presenter, which reports
 * back through the View callbacks that fill in the form rows. Clicking the date or time row opens
 * a dialog, and the confirmed value goes to the presenter. The presenter answers with
 * onSelectedDateCompleted or onSelectedTimeRangeCompleted, which write that text into the row. A
 * picked image goes to postAttachment, and the upload outcome comes back through
 * setAttachementUploadState. Submitting passes the reason text to postLeave; on success the screen
 * sends a local broadcast, shows a toast and closes.
 */
package com.torvidex.phoenixashes.personalmanager.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.phoenixashes.personalmanager.contract.AbsenceRequestFormContract;
import com.torvidex.phoenixashes.personalmanager.presenter.AbsenceRequestFormPresenter;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiItemWithArrow;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.DateWheelViewDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class AbsenceRequestFormActivity extends BaseActivity<AbsenceRequestFormContract.Presenter>
        implements AbsenceRequestFormContract.View, PickPhotoDialog.OnImagePickCompletedListener {
    @BindView(R.id.ehiTitleBar)
    EhiTitleBar ehiTitleBar;
    @BindView(R.id.item_ask_for_leave_date)
    EhiItemWithArrow itemAskForLeaveDate;
    @BindView(R.id.item_ask_for_leave_time)
    EhiItemWithArrow itemAskForLeaveTime;
    @BindView(R.id.item_ask_for_leave_type)
    EhiItemWithArrow itemAskForLeaveType;
    @BindView(R.id.et_item_ask_for_leave_reason)
    EditTextControl etItemAskForLeaveReason;
    @BindView(R.id.item_ask_for_leave_upload_file)
    EhiItemWithArrow itemAskForLeaveUploadFile;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Tag strings passed to dialogFactory with the date and time dialogs, so each dialog is shown
     * under its own name.
     */
    public static final String LEAVE_DATE_DIALOG_TAG = "LEAVE_DATE_DIALOG_TAG";
    public static final String LEAVE_TIME_DIALOG_TAG = "LEAVE_TIME_DIALOG_TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_manager_activity_absence_request_form);
        // Binding must follow setContentView, because the @BindView fields and @OnClick handlers
        // are looked up in the inflated layout.
        ButterKnife.bind(this);
        // The new presenter is not stored in this class; the click handlers below read the
        // inherited presenter field.
        new AbsenceRequestFormPresenter(this);

    }

    /**
     * 点击请假日期：弹出日期滚轮对话框
     */
    @OnClick(R.id.item_ask_for_leave_date)
    void onClickItemAskForLeaveDate() {
        dialogFactory.showDateDialog(new DateWheelViewDialog.OnClickConfirmListener() {
            @Override
            public void onClickConfirm(Date selectedDate, View v) {
                presenter.selectedDate(selectedDate);
            }
        }, LEAVE_DATE_DIALOG_TAG);
    }

    /**
     * 点击请假时间：弹出时间段选择对话框
     */
    @OnClick(R.id.item_ask_for_leave_time)
    void onClickItemForLeaveTime() {
        // The choices come from a string array resource and are copied into an ArrayList because
        // showListSelectDialog takes one; only the chosen text, not its index, is passed on.
        ArrayList<String> timeType =new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.personal_manager_leaving_time_type)));
        dialogFactory.showListSelectDialog(timeType, new WheelViewDialog2.OnClickConfirmListener() {
            @Override
            public void onClickConfirm(String selectItem, View v, int selectIndex) {

                presenter.selectedTimeRange(selectItem);
            }
        }, LEAVE_TIME_DIALOG_TAG);
    }

    /**
     * 点击上传附件，显示选择照片的对话框
     */
    @OnClick(R.id.item_ask_for_leave_upload_file)
    void onClickUploadLeaveAttachment() {

        dialogFactory.showPickPhotoDialog2();
    }

    /**
     * 点击提交请假信息按钮
     */
    @OnClick(R.id.btn_confirm)
    void onClickConfirm() {
        // Only the reason text is passed here, because the date, the time range and the attachment
        // were already handed to the presenter when they were chosen.
        presenter.postLeave(etItemAskForLeaveReason.getValue());

    }

    @Override
    public void onSelectedDateCompleted(String selectedDateStr) {
        itemAskForLeaveDate.setContentText(selectedDateStr);
    }

    @Override
    public void onSelectedTimeRangeCompleted(String selectedTimeRangeStr) {
        itemAskForLeaveTime.setContentText(selectedTimeRangeStr);
    }


    @Override
    public void onLeaveTypeLoadCompleted(String leaveTypes, boolean isNeed) {
        // isNeed decides whether the upload row shows: false hides it with GONE, so the layout
        // closes the gap, and true makes it visible again.
        itemAskForLeaveType.setContentText(leaveTypes);
        if(!isNeed){
            itemAskForLeaveUploadFile.setVisibility(View.GONE);
        }else {
            itemAskForLeaveUploadFile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        onErrorDefaultMethod(throwable, "请假数据发生错误");

    }

    /**
     * Sends the same local broadcast action that LeavingDetailActivity sends after a revoke, then
     * closes the form with finish().
     */
    @Override
    public void onPostLeaveSuccess() {
        /**
         * 提交成功之后,发送广播
         */
        Intent intent = new Intent(LeavingDetailActivity.BROADCAST_LEAVE_REVERTED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        ToastUtil.makeText("请假申请提交成功");
        finish();
    }

    @Override
    public void setAttachementUploadState(boolean uploadSuccess) {
        // The upload row doubles as the status display: its text and color switch to the success
        // or the failure message and color resource.
        if(uploadSuccess){
            itemAskForLeaveUploadFile.setContentText("已成功上传附件！");
            itemAskForLeaveUploadFile.setContentTextColor(getResources().getColor(R.color.personal_manager_upload_success_text_color));
        }else{
            itemAskForLeaveUploadFile.setContentText("上传失败！");
            itemAskForLeaveUploadFile.setContentTextColor(getResources().getColor(R.color.personal_manager_upload_fail_text_color));
        }

    }

    @Override
    public void onImagePickCompleted(Bitmap bitmap) {
        // Called by the photo dialog once an image is chosen; the bitmap goes straight to the
        // presenter, and the upload result returns through setAttachementUploadState.
        presenter.postAttachment(bitmap);
    }
}
