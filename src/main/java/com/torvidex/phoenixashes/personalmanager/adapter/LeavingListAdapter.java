/*
 * Renders the mixed leave list: String items get a no-record layout and leave info items a detail
 * layout. getLayoutRes picks the layout per item, and convert relies on the holder's view type
 * equalling that layout id to choose how to fill it. Detail rows show type, colored status, and
 * start and end time, and open the detail screen for that leave on tap.
 */
package com.torvidex.phoenixashes.personalmanager.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.LeaveList;
import com.torvidex.phoenixashes.personalmanager.activity.LeavingDetailActivity;
import com.melsatro.ehibaseui.component.EHiWidgetRelativeSizeTextView;
import com.melsatro.ehibaseui.component.recycleview.CommonRecyclerAdapter;
import com.melsatro.ehibaseui.component.recycleview.CommonViewHolder;

import java.util.List;

public class LeavingListAdapter extends CommonRecyclerAdapter<Object> {

    private Context mContext;

    public LeavingListAdapter(Context context, List<Object> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected int getLayoutRes(Object data, int position) {
        // Any String counts as an empty-month message; every other item is cast to LeaveInfo in
        // convert.
        if (data instanceof String) {
            return R.layout.personal_manager_item_leaving_no_record;
        }
        return R.layout.personal_manager_item_leaving;
    }

    @Override
    public void convert(CommonViewHolder holder, Object data, int position) {
        if (holder.getViewType() == R.layout.personal_manager_item_leaving_no_record) {
            setupNoRecordItem(holder, (String) data);
        } else {
            setupDetailItem(holder, (LeaveList.LeaveInfo) data);
        }
    }

    private void setupNoRecordItem(CommonViewHolder holder, String data) {
        holder.setText(R.id.tv_no_record, data);
    }

    private void setupDetailItem(CommonViewHolder holder, final LeaveList.LeaveInfo data) {
        EHiWidgetRelativeSizeTextView tvType = (EHiWidgetRelativeSizeTextView) holder.getView(R.id.tv_ask_for_leaving_type);
        tvType.setTagText(data.getType());

        TextView tvState = (TextView) holder.getView(R.id.tv_ask_for_leaving_state);
        String state = data.getStatus();
        // Status is shown with a trailing '>' and colored by getColorByState.
        tvState.setText(state + ">");
        tvState.setTextColor(getColorByState(mContext, state));

        EHiWidgetRelativeSizeTextView tvStartTime = (EHiWidgetRelativeSizeTextView) holder.getView(R.id.tv_ask_for_leaving_start_time);
        tvStartTime.setTagText(data.getStartDateTime());

        EHiWidgetRelativeSizeTextView tvEndTime = (EHiWidgetRelativeSizeTextView) holder.getView(R.id.tv_ask_for_leaving_end_time);
        tvEndTime.setTagText(data.getEndDateTime());

        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the leave id.
                LeavingDetailActivity.start(mContext, data.getId());
            }
        });
    }

    /**
     * Maps each known status label to a color resource by exact string match; two labels share the
     * failure color, and anything unmatched, including null, gets the same color as the first
     * label.
     */
    public static int getColorByState(Context context, String state) {
        int colorRes;

        if ("审核中".equals(state)) {
            colorRes = R.color.personal_manager_item_right_label_text_color;
        } else if ("已通过".equals(state)) {
            colorRes = R.color.personal_manager_upload_success_text_color;
        } else if ("未通过".equals(state)) {
            colorRes = R.color.personal_manager_upload_fail_text_color;
        } else if ("拒绝".equals(state)) {
            colorRes = R.color.personal_manager_upload_fail_text_color;
        } else if ("已撤销".equals(state)) {
            colorRes = R.color.personal_manager_item_context_text_color;
        } else {
            colorRes = R.color.personal_manager_item_right_label_text_color;
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
