/*
 * Lists upload records in a RecyclerView and acts on the one the user checks. The presenter fills
 * the shared mItems list that the adapter shows. The adapter reports checks back through
 * onItemChecked, which stores the record in mCheckedData and colors the two buttons by what the
 * record still needs. The photo button opens a picker whose result goes to the presenter together
 * with the checked record, and the submit button opens MonthlyCostConfirmationActivity. A local
 * broadcast on BROADCAST_SUBMIT_SUCCESS then updates the checked record's month ID and marks its
 * fees as uploaded.
 */
package com.torvidex.phoenixashes.longcharter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart.AdapterData;
import com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart.IAdapterInteractive;
import com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart.UploadRecordChartAdapter;
import com.torvidex.phoenixashes.longcharter.contract.IUploadRecordChartContract;
import com.torvidex.phoenixashes.longcharter.presenter.UploadRecordChartPresenter;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.ItemDecorationDivider;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.view.impl.longcharter.uploadtable.MonthlyCostConfirmationActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadRecordChartActivity extends BaseActivity<IUploadRecordChartContract.Presenter> implements IUploadRecordChartContract.View, View.OnClickListener, PickPhotoDialog.OnImagePickCompletedListener, IAdapterInteractive {

    /**
     * Action of the local broadcast this screen listens for, from onCreate until onDestroy.
     */
    public static final String BROADCAST_SUBMIT_SUCCESS = "BROADCAST_SUBMIT_SUCCESS";

    @BindView(R.id.recycler_view)
    RecyclerView                   recyclerView;
    @BindView(R.id.bt_upload_photos)
    Button                         btUpload;
    @BindView(R.id.bt_ensure)
    Button                         btSubmit;
    private UploadRecordChartAdapter mAdapter;
    /**
     * Null until the adapter reports a check; onClick does nothing while it is null.
     */
    private UploadRecordChartResponse mCheckedData;
    /**
     * The same list instance goes to the adapter and to the presenter, so the presenter's in-place
     * changes show up after a notify call.
     */
    private List<AdapterData> mItems = new ArrayList<>();

    /**
     * Reacts to a successful submit: it greys the submit button, stores the month ID from
     * "new_month_id" (0 when the extra is missing) and clears the fee flag so later submit taps do
     * nothing. It then tells the adapter about the changed record.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btSubmit.setBackgroundResource(R.color.gray_leave);
            mCheckedData.setMonthId(intent.getIntExtra("new_month_id", 0));
            mCheckedData.setNeedUploadFee(false);
            mAdapter.notifyCheckedDataChanged(mCheckedData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_record_chart);
        presenter = new UploadRecordChartPresenter(this);
        ButterKnife.bind(this);
        initView();
        initData();

        IntentFilter receiverFilter = new IntentFilter(BROADCAST_SUBMIT_SUCCESS);
        receiverFilter.setPriority(10);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, receiverFilter);
    }

    private void initView() {
        // The third argument reverses the layout, so the first item sits at the bottom and the
        // list fills upward.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new UploadRecordChartAdapter(this, mItems);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new ItemDecorationDivider(this, 0, 1, Color.LTGRAY));

        btUpload.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    private void initData() {
        // The presenter fills mItems in place before the adapter is told to redraw.
        presenter.initializeAdapterItems(this.mItems);
        mAdapter.notifyDataSetChanged();
    }


////////////////////////////////////       View       /////////////////////////////////////////


    @Override
    public void onClick(View v) {
        if (mCheckedData == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.bt_upload_photos:
                // Photo picking is offered only for a record that still needs a photo; the orange
                // or grey background set in onItemChecked reflects this same flag.
                if (mCheckedData.isNeedUploadPhoto()) {
                    dialogFactory.showPickPhotoDialog2();
                }
                break;
            case R.id.bt_ensure:
                // Opens the confirmation screen with the whole checked record under
                // "extra_upload_record_item"; its success comes back through mBroadcastReceiver.
                if (mCheckedData.isNeedUploadFee()) {
                    Intent intent = new Intent(this, MonthlyCostConfirmationActivity.class);
                    intent.putExtra("extra_upload_record_item", mCheckedData);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onImagePickCompleted(Bitmap bm) {
        // The picker only opens after onClick's null check, so mCheckedData is set when this runs.
        presenter.uploadPicked(mCheckedData, bm);
    }


    @Override
    public void notifyAdapterDataChangedWithoutNetwork() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyCheckedDataMonthIdChanged(int monthId) {
        // Ignored when no record is checked yet.
        if (mCheckedData != null) {
            mCheckedData.setMonthId(monthId);
        }
    }


    @Override
    public void showLoading() {
        setProgressIndicator(true);
    }

    @Override
    public void hideLoading() {
        setProgressIndicator(false);
    }

    @Override
    public void showMsg(String message) {
        getDialogFactory().showPromptDialog(message);
    }


////////////////////////////////       Adapter回调       /////////////////////////////////////////


    @Override
    public void requestInflateChildChart(int year, int month, int day, List<UploadRecordChartResponse> orders) {
        presenter.inflateChildChart(year, month, day, orders);
    }

    @Override
    public void onItemChecked(UploadRecordChartResponse data) {
        // A null record changes nothing; a record with a message shows it in a prompt but is still
        // selected, and both button colors follow its two need flags.
        int orangeColor = R.color.orange;
        if (data == null) {
            return;
        }
        if (data.getMessage() != null) {
            showMsg(data.getMessage());
        }
        mCheckedData = data;
        btUpload.setBackgroundResource(mCheckedData.isNeedUploadPhoto() ? orangeColor : R.color.gray_leave);
        btSubmit.setBackgroundResource(mCheckedData.isNeedUploadFee() ? orangeColor : R.color.gray_leave);
        mAdapter.notifyItemCheckedChanged();
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
