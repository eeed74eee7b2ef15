/*
 * Shows the records of one month row as date ranges with account names, each with a button for
 * picking it. The two-element array given at construction is shared with the parent adapter and
 * with every other child adapter: index 0 holds the parent row and index 1 the position of the one
 * checked record. refresh sets the parent position that each bound row's checked state is matched
 * against.
 */
package com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.view.View;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;
import com.melsatro.ehibaseui.component.recycleview.CommonRecyclerAdapter;
import com.melsatro.ehibaseui.component.recycleview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UploadRecordChartChildAdapter extends CommonRecyclerAdapter<UploadRecordChartResponse> {
    private int mParentPosition = -1;
    /**
     * This is the same array object the parent adapter holds, so writes made here are seen there
     * and in every sibling adapter.
     */
    private int[] mCheckedChildArray;
    private IAdapterInteractive mCallback;

    public UploadRecordChartChildAdapter(Context context, int[] checkedChildArray) {
        super(context, new ArrayList<UploadRecordChartResponse>());
        if (!(context instanceof IAdapterInteractive))
            throw new IllegalArgumentException("UploadRecordChartChildAdapter parent UploadRecordChartAdapter object creator must implement IAdapterInteractive");
        mCallback = (IAdapterInteractive) context;
        mCheckedChildArray = checkedChildArray;
    }

    public void refresh(int parentPosition, List<UploadRecordChartResponse> orders) {
        this.mParentPosition = parentPosition;
        // Copies the given records into this adapter's own list, so later changes to the row's
        // list show only after the next refresh. A null or empty list gives an empty list.
        super.mList.clear();
        if (orders != null && !orders.isEmpty()) {
            super.mList.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes(UploadRecordChartResponse data, int position) {
        return R.layout.recycle_item_upload_record_chart_child;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void convert(CommonViewHolder holder, final UploadRecordChartResponse data, final int position) {
        // 起止日期只取 "T" 之前的部分，后接账户名
        CharSequence formatDate = formatChildText(data);
        holder.setText(R.id.tv_content, formatDate);

        final CheckableImageButton btnChecked = (CheckableImageButton) holder.getView(R.id.bt_checked);
        btnChecked.setClickable(data != null);
        // Checked only when both the parent row and this position match the shared array, so after
        // a re-bind at most one record across all rows appears checked.
        btnChecked.setChecked(mCheckedChildArray[0] == mParentPosition && mCheckedChildArray[1] == position);
        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a record that is already checked does nothing. Otherwise the shared
                // array is updated before the callback, so the receiver sees the new selection.
                // Other rows keep their old checked look until their adapter re-binds.
                if (!btnChecked.isChecked()) {
                    mCheckedChildArray[0] = mParentPosition;
                    mCheckedChildArray[1] = position;

                    mCallback.onItemChecked(data);
                    btnChecked.setChecked(true);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnChecked.callOnClick();
            }
        });
    }

    /**
     * Keeps the text of each date before its first "T" and appends the account name after three
     * spaces; both dates must contain a "T".
     */
    private CharSequence formatChildText(UploadRecordChartResponse data) {
        return data.getFromDate().substring(0, data.getFromDate().indexOf("T")) + " - " +
                data.getToDate().substring(0, data.getToDate().indexOf("T")) + "   " + data.getAccountName();
    }
}
