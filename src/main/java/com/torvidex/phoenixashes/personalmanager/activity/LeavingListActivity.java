/*
 * Shows a leave history one month at a time in a wrapped recycler view, fed by a presenter. The
 * first request passes year and month zero. Each footer tap then asks for the month before the
 * last one that displayFetching reported. That month's leaves, or a single text row saying it has
 * none, are appended to a list the adapter shares, so every change is followed by a notify call. A
 * local broadcast resets the list, counters and footer and starts again from zero.
 */
package com.torvidex.phoenixashes.personalmanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.personalmanager.adapter.LeavingListAdapter;
import com.torvidex.phoenixashes.personalmanager.contract.LeavingListContract;
import com.torvidex.phoenixashes.personalmanager.presenter.LeavingListPresenter;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LeavingListActivity extends BaseActivity<LeavingListContract.Presenter> implements
        LeavingListContract.View ,View.OnClickListener {

    @BindView(R.id.ehiTitleBar)
    EhiTitleBar ehiTitleBar;
    @BindView(R.id.recycle_leaving_list)
    WrapRecyclerView recycleLeavingList;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private LeavingListAdapter adapter;
    /**
     * Mixed list shared with the adapter: LeaveInfo entries plus String rows for months without
     * leaves; the adapter picks a layout by item type.
     */
    private List<Object> responses = new ArrayList<>();
    /**
     * Set by onLoading and cleared on success or failure; while true, footer taps are ignored so
     * the same month is not requested twice.
     */
    private boolean isLoading;
    /**
     * Year and month of the last month returned; zero until the first result arrives, which
     * onClick treats as nothing fetched yet.
     */
    private int curYear;
    private int curMonth;
    /**
     * Months shown since the last reset; reaching 7 removes the footer.
     */
    private int fetchingCount = 0;
    private View rcvFooterView;

    /**
     * Returns to the starting state and refetches with zeros, re-adding the footer that
     * displayFetching may have removed; the adapter is notified right after clearing so it does
     * not keep stale positions.
     */
    private BroadcastReceiver leaveRevertedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            responses.clear();
            recycleLeavingList.addFooterView(rcvFooterView);
            adapter.notifyDataSetChanged();
            curYear = 0;
            curMonth = 0;
            fetchingCount = 0;
            presenter.fetchRecords(curYear,curMonth);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaving_list);
        ButterKnife.bind(this);
        // Created before registration and initData, both of which end up calling the presenter.
        presenter = new LeavingListPresenter(this);
        // Paired with the unregistration in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(leaveRevertedReceiver,
                new IntentFilter("broadcast_leave_reverted"));

        initView();
        initData();
    }

    private void initView(){
        recycleLeavingList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeavingListAdapter(this,responses);
        recycleLeavingList.setAdapter(adapter);

        // Inflated with the recycler view as parent for layout params but not attached, since
        // addFooterView attaches it.
        rcvFooterView = LayoutInflater.from(this).inflate(R.layout.personal_manager_item_leaving_footer, recycleLeavingList,false);
        recycleLeavingList.addFooterView(rcvFooterView);
        rcvFooterView.setOnClickListener(this);
    }

    private void initData() {
        presenter.fetchRecords(curYear,curMonth);
    }

    @Override
    public void onClick(View v) {
        if (isLoading) {
            return;
        }

        // No month reported yet (the first request failed or is pending), so the initial request
        // is retried instead of stepping back.
        if (curYear ==0 || curMonth ==0) {
            presenter.fetchRecords(curYear,curMonth);
            return;
        }

        // step back to the month before the last one fetched
        int prevYear = curYear;
        int prevMonth;
        // January wraps to December of the previous year: year Y, month 1 requests Y-1, month 12;
        // month 5 requests month 4 of Y.
        if (curMonth == 1) {
            prevYear = curYear - 1;
            prevMonth = 12;
        }else {
            prevMonth = curMonth - 1;
        }
        // curYear and curMonth are not changed here; they move only when the result arrives, so
        // after a failure another tap retries the same month.
        presenter.fetchRecords(prevYear,prevMonth);
    }

    @Override
    public void onLoading() {
        isLoading = true;
        setProgressIndicator(true);
    }

    @Override
    public void displayFetching(LeaveList leaveList) {
        // Size before appending; start of the inserted range.
        int beforeIndex = responses.size();
        curYear = leaveList.getYear();
        curMonth = leaveList.getMonth();
        fetchingCount++;
        // no further "load more" after seven months have been fetched
        if (fetchingCount == 7) {
            recycleLeavingList.removeFooterView(rcvFooterView);
        }
        // Null or empty leaves become one text row naming the year and month, so every fetched
        // month adds at least one row.
        if (leaveList.getLeaves() !=null && !leaveList.getLeaves().isEmpty()) {
            responses.addAll(leaveList.getLeaves());
        }else {
            responses.add(curYear+"年"+curMonth+"月份无请假记录");
        }
        // A first batch into an empty list refreshes everything; later ones report only the new
        // range, e.g. 5 rows plus 3 new gives an insert at 5 with count 3.
        if (beforeIndex == 0) {
            adapter.notifyDataSetChanged();
        }else {
            adapter.notifyItemRangeInserted(beforeIndex, responses.size() - beforeIndex);
        }
        setProgressIndicator(false);
        isLoading = false;
    }

    /**
     * Only ends the loading state; counters and the current month are kept.
     */
    @Override
    public void onFailed(Throwable throwable, String msg) {
        setProgressIndicator(false);
        isLoading = false;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(leaveRevertedReceiver);
        super.onDestroy();
    }

    /**
     * Bound to the confirm button through the view binding; opens the absence request form.
     */
    @OnClick(R.id.btn_confirm)
    void onClickRequestAbsence(){
        startActivity(new Intent(this,AbsenceRequestFormActivity.class));
    }
}
