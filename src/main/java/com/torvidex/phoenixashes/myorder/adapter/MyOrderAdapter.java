/*
 * Lists the user's orders in sticky groups by day type. Each row shows request time, status, order
 * number, pick-up and drop-off addresses and trip type, plus camera and comment buttons. One
 * OrderHelper built from the context is shared by the adapter and both holders. It maps a day type
 * to a group index for the header id and to a header title template, and renders text as HTML.
 * Button clicks go to the hosting context when that context implements MyOrderItemClickListener;
 * otherwise the buttons get no handlers.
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
import com.melsatro.ehibaseui.adapter.AbstractStickyHeaderListAdapter;
import com.melsatro.ehibaseui.helper.MyOrderHelper;
import com.melsatro.ehibaseui.helper.OrderHelper;
import com.melsatro.ehibaseui.viewholder.AbstractOrderHeaderViewHolder;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单的Adapter
 */
public class MyOrderAdapter extends AbstractStickyHeaderListAdapter<OrderResponse> {
    private static final MyLogger logger = MyLogger.getLogger(MyOrderAdapter.class.getSimpleName());

    /**
     * Created in the constructor and handed to every holder, so all headers and rows use the same
     * mappings.
     */
    private OrderHelper orderHelper;

    public MyOrderAdapter(@NonNull List<OrderResponse> list, @NonNull Context context) {
        super(list, context);
        orderHelper = new MyOrderHelper(context);
    }

    @Override
    public MyViewHolder<OrderResponse> getViewHolder() {
        return new MyOrderStickyViewHolder(context, orderHelper);
    }

    @Override
    public StickyHeaderViewHolder<OrderResponse> getHeaderViewHolder() {
        return new MyOrderStickyHeaderViewHolder(orderHelper);
    }

    @Override
    public long getHeaderId(int position) {
        // Grouping follows this position-based id rather than the holder's own getHeaderId. The
        // order's day type must have an entry in the index mapping, because the result is unboxed
        // with intValue.
        OrderResponse orderResponse = list.get(position);
        return orderHelper.getIndexMapping().get(orderResponse.getDayType()).intValue();
    }

    private static class MyOrderStickyHeaderViewHolder extends AbstractOrderHeaderViewHolder<OrderResponse> {
        MyOrderStickyHeaderViewHolder(OrderHelper orderHelper) {
            super(orderHelper);
        }

        @Override
        public void setHeaderData(@NonNull OrderResponse entity, View headerView) {
            // The mapped title is a format template that receives the formatted request date and
            // time.
            String title = orderHelper.getMappingData().get(entity.getDayType());
            // With no title for this day type, the method returns early and leaves the header text
            // untouched.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            String orderTimeAndDate;
            try {
                orderTimeAndDate = OrderHelper.getDateAndTime(entity.getRequestDateTime());
                title = String.format(title, orderTimeAndDate);
            } catch (ParseException e) {
                logger.e(e);
                title = entity.getRequestDateTimeStr();
            }
            orderHelper.setHtmlTextToTextView(tvOrderGroupHeader, title);
        }

        @Override
        public long getHeaderId(@NonNull OrderResponse entity) {
            // Always 0 here, since the adapter's getHeaderId(int) supplies the id actually used
            // for grouping.
            return 0L;
        }
    }

    private static class MyOrderStickyViewHolder implements MyViewHolder<OrderResponse> {
        private Context context;
        private MyOrderItemClickListener clickListener;
        /**
         * Action codes for which a "during task" suffix is appended to the status description.
         */
        private List<String> onActionList = new ArrayList<>(Arrays.asList("4", "5", "6", "9"));    //生效中

        private OrderHelper orderHelper;

        MyOrderStickyViewHolder(@NonNull Context context, OrderHelper orderHelper) {
            this.context = context;
            this.orderHelper = orderHelper;
        }

        private TextView tvOrderNo;                 //订单号
        private TextView tvOrderItemHeader;         //请求时间
        private TextView tvOrderItemStatus;         //订单状态
        private Button btnOrderItemCamera;          //拍照按钮
        private Button btnOrderItemComment;         //评价按钮
        private TextView tvOrderGetOnAddress;       //上车地址
        private TextView tvOrderGetOffAddress;      //下车地址
        private TextView tvTripType;                //订单类型（专车...）

        @Override
        public View createView(@NonNull ViewGroup parent) {
            // The listener is looked up each time a row view is created, and a context without the
            // interface leaves it null.
            if (context instanceof MyOrderItemClickListener) {
                clickListener = (MyOrderItemClickListener) context;
            }
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_content, parent, false);
            tvOrderNo = (TextView) root.findViewById(R.id.tv_order_no);
            tvOrderItemHeader = (TextView) root.findViewById(R.id.tv_order_item_header);
            tvOrderItemStatus = (TextView) root.findViewById(R.id.tv_order_item_status);
            btnOrderItemCamera = (Button) root.findViewById(R.id.btn_order_item_camera);
            btnOrderItemComment = (Button) root.findViewById(R.id.btn_order_item_comment);
            tvOrderGetOnAddress = (TextView) root.findViewById(R.id.tv_order_get_on_address);
            tvOrderGetOffAddress = (TextView) root.findViewById(R.id.tv_order_get_off_address);
            tvTripType = (TextView) root.findViewById(R.id.tv_trip_type);

            return root;
        }

        @Override
        public void setData(@NonNull final OrderResponse entity, final View root) {       // 设置item中的内容
            String orderTimeAndDate;
            try {
                orderTimeAndDate = OrderHelper.getMyOrderDateAndTime(entity.getRequestDateTime());
            } catch (ParseException e) {
                // An unparsable time falls back to the raw request string, so the row still shows
                // a time.
                orderTimeAndDate = entity.getRequestDateTimeStr();
            }
            // Unconfirmed orders get the warning text colour and all others the regular status
            // colour. Both branches set a colour, so a recycled row never keeps the previous one.
            if (ActionEnum.isUnConfirmOrder(entity.getAction())) {
                tvOrderItemStatus.setTextColor(TorviDexApp.getTorviDexApp().getResources().getColor(R.color.my_order_form_reminder_warn_text_color));
            } else {
                tvOrderItemStatus.setTextColor(TorviDexApp.getTorviDexApp().getResources().getColor(R.color.my_order_form_reminder_text_color));
            }
            String localOrderTimeAndDate = context.getString(R.string.my_order_request_time, orderTimeAndDate);
            orderHelper.setHtmlTextToTextView(tvOrderItemHeader, localOrderTimeAndDate);

            String orderStatus;
            // For example, an action of "5" shows its description followed by the in-progress
            // text. Any action not in the list shows the description alone.
            if (onActionList.contains(entity.getAction())) {
                orderStatus = entity.getActionDesc().concat(context.getResources().getString(R.string.tv_my_order_status_text_during_task));
            } else {
                orderStatus = entity.getActionDesc();
            }
            orderHelper.setHtmlTextToTextView(tvOrderItemStatus, orderStatus);
            String orderNo;
            orderNo = String.format(context.getResources().getString(R.string.my_order_no), entity.getOrderNo());  //订单号
            String getOnAddress;      //上车地址
            String getOffAddress;     //下车地址
            getOnAddress = String.format(context.getResources().getString(R.string.my_order_get_on_address), entity.getPuAddress());
            getOffAddress = String.format(context.getResources().getString(R.string.my_order_get_off_address), entity.getDestAddress());
            orderHelper.setHtmlTextToTextView(tvOrderNo, orderNo);
            orderHelper.setHtmlTextToTextView(tvOrderGetOnAddress, getOnAddress);
            orderHelper.setHtmlTextToTextView(tvOrderGetOffAddress, getOffAddress);
            tvTripType.setText(entity.getTripTypeDesc());

            // Listeners are replaced on every bind and capture this entity, so a recycled row
            // reports the order it currently shows.
            if (clickListener != null) {
                btnOrderItemCamera.setOnClickListener(new View.OnClickListener() {          //设置相机按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        clickListener.onClickCameraBtn(v, entity);
                    }
                });

                btnOrderItemComment.setOnClickListener(new View.OnClickListener() {         //设置评论按钮的点击事件
                    @Override
                    public void onClick(View v) {
                        clickListener.onClickCommentBtn(v, entity);
                    }
                });
            }
        }

    }

    /**
     * Implemented by the hosting context to receive the order behind a tapped comment or camera
     * button.
     */
    public interface MyOrderItemClickListener {
        void onClickCommentBtn(View view, OrderResponse entity);

        void onClickCameraBtn(View view, OrderResponse entity);
    }

}
