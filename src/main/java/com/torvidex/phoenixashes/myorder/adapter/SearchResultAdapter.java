/*
 * Binds order search results into list rows. The adapter starts with an empty list and hands each
 * new view holder the same MyOrderHelper. The holder inflates the row layout and caches its views
 * in createView, then setData fills them for one order: request time, status, order number and
 * pickup and drop-off addresses are built from string resources and shown as HTML through the
 * helper. Camera and comment clicks go to the Context only if it implements ItemClickListener.
 * createView must run before setData, because setData uses the view fields that createView
 * assigns.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.helper.MyOrderHelper;
import com.melsatro.ehibaseui.helper.OrderHelper;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultAdapter extends AbstractEhiListAdapter<OrderResponse> {

    private static final MyLogger logger = MyLogger.getLogger(SearchResultAdapter.class.getSimpleName());

    /**
     * Created once per adapter and passed to every holder that getViewHolder makes.
     */
    private MyOrderHelper myOrderHelper;

    public SearchResultAdapter(@NonNull Context context) {
        super(new ArrayList<OrderResponse>(), context);
        this.myOrderHelper = new MyOrderHelper(context);
    }

    @Override
    public MyViewHolder getViewHolder() {
        // Returns a new holder on each call, sharing this adapter's context and helper.
        return new SearchResultViewHolder(context, myOrderHelper);
    }

    private static class SearchResultViewHolder implements MyViewHolder<OrderResponse> {

        private Context context;
        private OrderHelper orderHelper;

        private TextView tvOrderNo;// 訂單編號
        private TextView tvOrderItemHeader;// 預約時間
        private TextView tvOrderItemStatus;// 訂單狀態
        private Button btnOrderItemCamera;
        private Button btnOrderItemComment;// 評論
        private TextView tvOrderGetOnAddress;
        private TextView tvOrderGetOffAddress;
        private TextView tvTripType;

        /**
         * Action codes whose status text gets the during-task suffix. Matching is by string
         * equality, so action "5" with description D shows D followed by the suffix, while "7"
         * shows D alone.
         */
        private List<String> onActionList = new ArrayList<>(Arrays.asList("4", "5", "6", "9"));

        /**
         * Stays null when the context does not implement ItemClickListener, and then setData
         * attaches no button listeners.
         */
        private ItemClickListener clickListener;

        SearchResultViewHolder(@NonNull Context context, OrderHelper orderHelper) {
            this.context = context;
            this.orderHelper = orderHelper;
        }

        @Override
        public View createView(@NonNull ViewGroup parent) {
            // The listener is looked up from the context each time a row view is created, not when
            // the holder is constructed.
            if (context instanceof ItemClickListener) {
                clickListener = (ItemClickListener) context;
            }

            // Passing the parent with attachToRoot false lets the row take layout params from the
            // parent while leaving attachment to the list.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_result_content, parent, false);
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvOrderItemHeader = (TextView) view.findViewById(R.id.tv_order_item_header);
            tvOrderItemStatus = (TextView) view.findViewById(R.id.tv_order_item_status);
            btnOrderItemCamera = (Button) view.findViewById(R.id.btn_order_item_camera);
            btnOrderItemComment = (Button) view.findViewById(R.id.btn_order_item_comment);
            tvOrderGetOnAddress = (TextView) view.findViewById(R.id.tv_order_get_on_address);
            tvOrderGetOffAddress = (TextView) view.findViewById(R.id.tv_order_get_off_address);
            tvTripType = (TextView) view.findViewById(R.id.tv_trip_type);

            return view;
        }

        @Override
        public void setData(@NonNull final OrderResponse data, View convertView) {
            String dateAndTime;
            try {
                // If the request time cannot be parsed, the error is logged and the raw date
                // string is shown instead, so the header still gets a value.
                dateAndTime = OrderHelper.getMyOrderDateAndTime(data.getRequestDateTime());
            } catch (ParseException e) {
                logger.e(e);
                dateAndTime = data.getRequestDateTimeStr();
            }

            String itemHeader = context.getString(R.string.my_order_request_time, dateAndTime);
            orderHelper.setHtmlTextToTextView(tvOrderItemHeader, itemHeader);
            // Both branches set a colour, so a reused row does not keep the colour of the order it
            // showed before.
            if (ActionEnum.isUnConfirmOrder(data.getAction())) {
                tvOrderItemStatus.setTextColor(TorviDexApp.getTorviDexApp().getResources().getColor(R.color.my_order_form_reminder_warn_text_color));
            } else {
                tvOrderItemStatus.setTextColor(TorviDexApp.getTorviDexApp().getResources().getColor(R.color.my_order_form_reminder_text_color));
            }
            String itemStatus;
            if (onActionList.contains(data.getAction())) {
                itemStatus = data.getActionDesc().concat(context.getResources().getString(R.string.tv_my_order_status_text_during_task));
            } else {
                itemStatus = data.getActionDesc();
            }

            orderHelper.setHtmlTextToTextView(tvOrderItemStatus, itemStatus);
            // String.format puts the order value into the placeholder of the resource pattern; the
            // address lines below are built the same way.
            String orderNo = String.format(context.getResources().getString(R.string.my_order_no), data.getOrderNo());
            String getOnAddress = String.format(context.getResources().getString(R.string.my_order_get_on_address), data.getPuAddress());
            String getOffAddress = String.format(context.getResources().getString(R.string.my_order_get_off_address), data.getDestAddress());

            orderHelper.setHtmlTextToTextView(tvOrderNo, orderNo);
            orderHelper.setHtmlTextToTextView(tvOrderGetOnAddress, getOnAddress);
            orderHelper.setHtmlTextToTextView(tvOrderGetOffAddress, getOffAddress);

            // TextUtils.isEmpty treats null and "" alike, and GONE frees the row space the trip
            // type label would take.
            if (TextUtils.isEmpty(data.getTripTypeDesc())) {
                tvTripType.setVisibility(View.GONE);
            } else {
                tvTripType.setVisibility(View.VISIBLE);
                tvTripType.setText(data.getTripTypeDesc());
            }


            // New listeners are created on each bind, so each captures the order being bound now
            // and a click reports the order the row currently shows.
            if (clickListener != null) {
                btnOrderItemCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClickCameraBtn(v, data);
                    }
                });
                btnOrderItemComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClickCommentBtn(v, data);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the hosting Context to receive camera and comment button clicks together with
     * the order of the clicked row.
     */
    public interface ItemClickListener {
        void onClickCameraBtn(View view, OrderResponse data);

        void onClickCommentBtn(View view, OrderResponse data);
    }
}
