/*
 * Binds a list of TicketInfo records to recycled rows of the item_ticket layout, keeping each
 * row's views in a ViewHolder stored as the row's tag. getView fills the labelled order, plate,
 * time and fee texts and maps the trimmed status flag to a status label and colour. It also sets a
 * row click that starts TicketDetailActivity with the ticket's id as the "ticketId" extra.
 * refreshList swaps in a new non-empty list and asks the list view to rebind.
 */
package com.torvidex.view.impl.login.main.ticket;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.entity.TicketInfo;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TicketInfo> mTicketInfos;

    public TicketListAdapter(Context context, List<TicketInfo> data) {
        mContext = context;
        mTicketInfos = data;
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay; only a list with at least
     * one entry replaces the data and triggers notifyDataSetChanged.
     */
    public void refreshList(List<TicketInfo> list) {
        if (list != null && list.size() > 0) {
            this.mTicketInfos = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is ever requested from it.
        return mTicketInfos != null ? mTicketInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTicketInfos != null ? mTicketInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and has its children looked up; a recycled view brings its
        // ViewHolder back through the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.orderNoText = (TextView) convertView.findViewById(R.id.no_order_no);
            viewHolder.carNoText = (TextView) convertView.findViewById(R.id.car_no);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.feeText = (TextView) convertView.findViewById(R.id.fee);
            viewHolder.statusName = (TextView) convertView.findViewById(R.id.status_name);
            // The layout's original status colours are captured once per inflated row, so a row
            // recycled after showing the grey completed state can be reset when it is bound again.
            viewHolder.statusColors = viewHolder.statusName.getTextColors();
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TicketInfo ticketInfo = mTicketInfos.get(position);
        // A null entry shows an empty row that opens nothing.
        if (ticketInfo == null) {
            viewHolder.orderNoText.setText("");
            viewHolder.carNoText.setText("");
            viewHolder.timeText.setText("");
            viewHolder.feeText.setText("");
            viewHolder.statusName.setText("");
            viewHolder.layout.setOnClickListener(null);
            return convertView;
        } else {
            if (ticketInfo.getOrderId() != null) {
                // Only the order id is checked here; the ticket id is concatenated as is, so a
                // null ticket id appears as the text "null".
                viewHolder.orderNoText.setText("序号/订单号:" + ticketInfo.getTicketId() + "/" + ticketInfo.getOrderId());
            }

            if(ticketInfo.getCarNo() != null) {
                viewHolder.carNoText.setText("车牌号:" + ticketInfo.getCarNo());
            }

            if(ticketInfo.getTicketTime() != null) {
                viewHolder.timeText.setText("违章时间:" + ticketInfo.getTicketTime());
            }

            // The fee becomes text by concatenation and is trimmed by subZeroAndDot: a fee whose
            // text is "12.50" shows as "12.5", and "100.0" shows as "100".
            viewHolder.feeText.setText("违章费(元):" + subZeroAndDot("" + ticketInfo.getFeeSelf()));

            // Text and colour are reset before the flag is read because a recycled row may still
            // carry the previous row's status and grey colour.
            viewHolder.statusName.setText("");
            viewHolder.statusName.setTextColor(viewHolder.statusColors);
            if(ticketInfo.getStatusFlag() != null) {
                // The flag is trimmed before it is compared. A null or unknown code leaves the
                // status text empty.
                if("C".equals(ticketInfo.getStatusFlag().trim())) {
                    viewHolder.statusName.setText("车管已处理");
                } else if("D".equals(ticketInfo.getStatusFlag().trim())) {
                    viewHolder.statusName.setText("处理失败");
                } else if ("N".equals(ticketInfo.getStatusFlag().trim())) {
                    viewHolder.statusName.setText("未处理");
                } else if("R".equals(ticketInfo.getStatusFlag().trim())) {
                    viewHolder.statusName.setText("处理中");
                } else if ("Y".equals(ticketInfo.getStatusFlag().trim())) {
                    // Only the completed state uses the grey colour; others keep the layout's colour.
                    viewHolder.statusName.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                    viewHolder.statusName.setText("已完成");
                }
            }

            // A new listener is set on every bind, so a recycled row opens the ticket it currently
            // shows, reached through the captured final ticketInfo.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("ticketId", ticketInfo.getTicketId());
                    intent.setClass(mContext, TicketDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Strips trailing zeros and then a trailing dot from a decimal string: "3.500" becomes "3.5",
     * and "3.00" becomes "3." and then "3". A string without a dot, or whose dot is the first
     * character, is returned unchanged, so "100" keeps its zeros. Null becomes the empty string.
     */
    public static String subZeroAndDot(String s){
        if(s ==null){
            s="";
        }
        else if(s.indexOf(".") > 0){
            // The lazy quantifier still removes every trailing zero because the pattern is
            // anchored at the end.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Caches one row's view lookups and its default status colours for reuse across binds.
     */
    final static class ViewHolder {
        TextView orderNoText;
        TextView carNoText;
        TextView timeText;
        TextView scoreText;
        TextView feeText;
        TextView statusName;
        ColorStateList statusColors;
        LinearLayout layout;
    }
}
