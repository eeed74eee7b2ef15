/*
 * Binds each month row of the upload record list to a toggle button that expands or collapses a
 * nested list of that month's records. Expanded state is stored per row position. Each nested
 * RecyclerView gets one UploadRecordChartChildAdapter, which is refilled on every bind. All child
 * adapters share one two-element array that names the single checked record, so a tap in any
 * nested list reaches the others and notifyCheckedDataChanged. Expanding a row whose records are
 * empty asks the Context, through IAdapterInteractive, to load them.
 */
package com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.melsatro.ehibaseui.component.recycleview.CommonRecyclerAdapter;
import com.melsatro.ehibaseui.component.recycleview.CommonViewHolder;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UploadRecordChartAdapter extends CommonRecyclerAdapter<AdapterData> {
    private Context mContext;
    /**
     * Expanded state keyed by row position; a position with no entry counts as collapsed.
     */
    private SparseArray<Boolean> mItemsStatus = new SparseArray<>();
    /**
     * Every child adapter created so far, one per nested RecyclerView, kept so
     * notifyItemCheckedChanged can re-bind them all.
     */
    private List<UploadRecordChartChildAdapter> mChartChildAdapters = new ArrayList<>();
    // [0] 表示当前选中子项父 item 位置  [1] 表示选中子项在当前父 item 中的位置
    private int[] mCheckedChildArray = {-1, -1};
    private boolean mIsRequestNetwork;
    private IAdapterInteractive mCallback;

    public UploadRecordChartAdapter(Context context, List<AdapterData> data) {
        super(context, data);
        mContext = context;
        if (!(mContext instanceof IAdapterInteractive))
            throw new IllegalArgumentException("UploadRecordChartAdapter object creator must implement IAdapterInteractive");
        mCallback = (IAdapterInteractive) mContext;
    }

    @Override
    protected int getLayoutRes(AdapterData data, int position) {
        return R.layout.recycle_item_upload_record_chart;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void convert(CommonViewHolder holder, final AdapterData data, final int position) {
        holder.setText(R.id.tv_date, data.getDisplayText());

        final CheckableImageButton btnChecked = (CheckableImageButton) holder.getView(R.id.bt_checked);
        // SparseArray.get returns null for a position that was never toggled, so that case is read
        // as collapsed instead of being unboxed.
        boolean isItemChecked = mItemsStatus.get(position) == null ? false : mItemsStatus.get(position);
        btnChecked.setChecked(isItemChecked);

        final WrapRecyclerView rvChart = (WrapRecyclerView) holder.getView(R.id.rv_chart);
        rvChart.setVisibility(!btnChecked.isChecked() ? View.GONE : View.VISIBLE);

        // Runs on every bind because row views are recycled: the nested list must show this
        // position's records even if it last showed another month.
        resetRecyclerChart(rvChart, position, data);

        // 点击展开或收起子列表
        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button still shows the old state here, so unchecked means the row is about
                // to expand. A load is requested only then, and only when the row has no records
                // yet, so it repeats on each expansion while the list stays empty.
                if (!btnChecked.isChecked() && !isNotNullOrEmpty(data.orders)) {
                    // 从网络获取数据
                    mCallback.requestInflateChildChart(data.year, data.month, data.day, data.orders);
                }

                // Visibility and the stored flag follow the new state, which is the opposite of
                // what the button showed before the click.
                rvChart.setVisibility(btnChecked.isChecked() ? View.GONE : View.VISIBLE);
                btnChecked.setChecked(!btnChecked.isChecked());
                mItemsStatus.put(position, btnChecked.isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row acts like tapping the toggle button.
                btnChecked.callOnClick();
            }
        });
    }

    private void resetRecyclerChart(WrapRecyclerView rvChart, int position, AdapterData data) {
        rvChart.hasFixedSize();
        rvChart.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The layout manager and the empty view are added once per RecyclerView; later binds of
        // the recycled view reuse them.
        if (rvChart.getLayoutManager() == null) {
            rvChart.setLayoutManager(new LinearLayoutManager(mContext));
        }

        if (rvChart.getEmptyDataView() == null) {
            rvChart.addEmptyDataView(LayoutInflater.from(mContext).inflate(R.layout.recycle_item_upload_record_chart_child, rvChart, false));
        }

        // A nested RecyclerView that already has an adapter keeps it, so each nested view has at
        // most one child adapter. Every child adapter receives the same mCheckedChildArray object,
        // so writes made by a child are seen here.
        UploadRecordChartChildAdapter adapter = (UploadRecordChartChildAdapter) rvChart.getAdapter();
        if (adapter == null) {
            adapter = new UploadRecordChartChildAdapter(mContext, mCheckedChildArray);
            mChartChildAdapters.add(adapter);
            rvChart.setAdapter(adapter);
        }
        adapter.refresh(position, data.orders);
    }

    /**
     * Re-binds every nested list so that only the record matching mCheckedChildArray shows as
     * checked.
     */
    public void notifyItemCheckedChanged() {
        for (UploadRecordChartChildAdapter childAdapter : mChartChildAdapters) {
            childAdapter.notifyDataSetChanged();
        }
    }

    private boolean isNotNullOrEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * 清空当前所有数据
     */
    public void clear() {
        mItemsStatus.clear();
        // Empties each row's record list in place, so the next expansion of any row requests data
        // again. The checked record is then reset to none.
        for (AdapterData adapterData : super.mList) {
            adapterData.orders.clear();
        }
        mCheckedChildArray[0] = -1;
        mCheckedChildArray[1] = -1;
        notifyDataSetChanged();
    }

    public void notifyCheckedDataChanged(UploadRecordChartResponse checkedData) {
        // Replaces the record at the row and index stored in mCheckedChildArray. Both entries must
        // be valid indexes, which holds only after a child has been checked and before clear().
        mList.get(mCheckedChildArray[0]).orders.set(mCheckedChildArray[1], checkedData);
        notifyDataSetChanged();
    }
}
