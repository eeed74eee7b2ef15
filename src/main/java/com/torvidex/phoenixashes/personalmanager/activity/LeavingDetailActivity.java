/*
 * Shows one leave request, fetched by its id, and lets the user revoke it. onCreate reads the id
 * from the launch intent and asks the presenter to fetch the details. The presenter reports
 * progress through onLoading, the result through onComplete(LeaveDetailResponse) and errors
 * through onFailed. The cancel button asks for confirmation, and only the right button sends the
 * revoke request, whose outcome arrives in onComplete(boolean). A successful revoke updates the
 * screen in place and sends a local broadcast.
 */
package com.torvidex.phoenixashes.personalmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.LeaveDetailResponse;
import com.torvidex.phoenixashes.personalmanager.adapter.LeavingListAdapter;
import com.torvidex.phoenixashes.personalmanager.contract.LeavingDetailContract;
import com.torvidex.phoenixashes.personalmanager.presenter.LeavingDetailPresenter;
import com.melsatro.ehibaseui.component.EHiWidgetRelativeSizeTextView;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;

import java.util.List;

public class LeavingDetailActivity extends BaseActivity<LeavingDetailContract.Presenter> implements LeavingDetailContract.View,View.OnClickListener{

    @BindView(R.id.ehiTitleBar)
    EhiTitleBar ehiTitleBar;
    @BindView(R.id.tv_ask_for_leaving_type)
    EHiWidgetRelativeSizeTextView tvAskForLeavingType;
    @BindView(R.id.tv_ask_for_leaving_state)
    TextView tvAskForLeavingState;
    @BindView(R.id.tv_ask_for_leaving_start_time)
    TextView tvAskForLeavingStartTime;
    @BindView(R.id.tv_ask_for_leaving_end_time)
    TextView tvAskForLeavingEndTime;
    @BindView(R.id.tv_ask_for_leaving_reason)
    TextView tvAskForLeavingReason;
    @BindView(R.id.tv_ask_for_leaving_enclosing)
    EHiWidgetRelativeSizeTextView tvAskForLeavingEnclosing;
    @BindView(R.id.btn_cancel_leaving)
    Button btnCancelLeaving;

    /**
     * EXTRA_LEAVING_ID is written by start and read by parseIntent. BROADCAST_LEAVE_REVERTED is
     * sent after a revoke here and also by the absence form after a submit.
     */
    public static final String EXTRA_LEAVING_ID = "extra_leaving_detail_id";
    public static final String BROADCAST_LEAVE_REVERTED = "broadcast_leave_reverted";
    /**
     * id of the leaving item
     */
    private int detailId;

    /**
     * Builds the intent with the id extra, so callers never need to know the extra key.
     */
    public static void start(Context context,int id){
        Intent intent = new Intent(context,LeavingDetailActivity.class);
        intent.putExtra(EXTRA_LEAVING_ID,id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_manager_activity_leaving_detail);
        ButterKnife.bind(this);
        // The presenter must exist before initData uses it, and parseIntent must run before
        // initData so the fetch gets the real id.
        presenter = new LeavingDetailPresenter(this);
        parseIntent();
        initView();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A missing extra yields id 0, and that value is still sent to the presenter.
        detailId = intent.getIntExtra(EXTRA_LEAVING_ID,0);
    }

    private void initView() {
        ehiTitleBar.setTitle("请假详情");
        btnCancelLeaving.setOnClickListener(this);
    }

    private void initData() {
        presenter.fetchLeaveResponse(detailId);
    }

    @Override
    public void onClick(View v) {
        // The left button has an empty handler; only the right button calls requestRevertLeaving
        // with the stored id.
        getDialogFactory().showConfirmDialog("是否撤销请假?", "确定",new EhiConfirmDialog.ConfirmBtnListener() {
            @Override
            public void onClickLeftBtn(View v) {

            }

            @Override
            public void onClickRightBtn(View v) {
                presenter.requestRevertLeaving(detailId);
            }
        }, "ensure_revert_dialog");
    }

    @Override
    public void onLoading() {
        setProgressIndicator(true);
    }

    @Override
    public void onComplete(LeaveDetailResponse leaveDetailResponse) {
        tvAskForLeavingType.setTagText(leaveDetailResponse.getType());
        String state = leaveDetailResponse.getStatus();
        tvAskForLeavingState.setText(state);
        // The color comes from the list adapter's state mapping, so the list and this screen show
        // the same color for the same state text.
        tvAskForLeavingState.setTextColor(LeavingListAdapter.getColorByState(this,state));
        // the cancel button is shown only for status code "N"
        btnCancelLeaving.setVisibility(getCancelBtnVisibility(leaveDetailResponse.getStatusCode())
                ? View.VISIBLE : View.INVISIBLE);
        // Only the first space becomes a line break, so "day 09:00" shows as "day" on one line and
        // "09:00" below it.
        String destStartTime = leaveDetailResponse.getStartDateTime().replaceFirst(" ","\n");
        tvAskForLeavingStartTime.setText(destStartTime);
        String destEndTime = leaveDetailResponse.getEndDateTime().replaceFirst(" ","\n");
        tvAskForLeavingEndTime.setText(destEndTime);
        tvAskForLeavingReason.setText(leaveDetailResponse.getReason());
        setProgressIndicator(false);
        // The attachment row is removed with GONE when the list is null or empty, while the cancel
        // button uses INVISIBLE and keeps its space.
        tvAskForLeavingEnclosing.setVisibility(getUploadBtnVisibility(leaveDetailResponse.getAttachments())
                ? View.VISIBLE : View.GONE);
    }



    @Override
    public void onComplete(boolean reverted) {
        if(reverted){
            // update the ui first

            tvAskForLeavingState.setText("已撤销");
            // Passing the literal revoked text gives the same color the adapter gives a revoked
            // item in the list.
            tvAskForLeavingState.setTextColor(LeavingListAdapter.getColorByState(this,"已撤销"));
            btnCancelLeaving.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "撤销成功", Toast.LENGTH_SHORT).show();

            /**
             * 发送广播，通知请假已撤销
             */
            Intent intent = new Intent(BROADCAST_LEAVE_REVERTED);
            // Only receivers registered with LocalBroadcastManager for this action in the same
            // process get the notice; nothing is sent when the revoke fails.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }else{
            Toast.makeText(this, "撤销失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(Throwable throwable,String commonErrorTip) {
        // The spinner is cleared before the shared error handling, so a failed fetch does not
        // leave it showing.
        setProgressIndicator(false);
        onErrorDefaultMethod(throwable, commonErrorTip);
    }

    /**
     * Exact, case-sensitive match on "N"; a null code returns false.
     */
    public boolean getCancelBtnVisibility(String statusCode){
        return "N".equals(statusCode);
    }

    /**
     * Returns true only for a non-null list with at least one entry.
     */
    public boolean getUploadBtnVisibility(List<String> attachments){
        return attachments!=null && !attachments.isEmpty();
    }

}
