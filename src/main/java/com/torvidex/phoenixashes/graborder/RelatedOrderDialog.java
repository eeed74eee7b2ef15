/*
 * Shows a confirmation dialog for grabbing an order, filled from a GrabOrderResponse. newInstance
 * puts the response into the fragment arguments and keeps the button listener in a field.
 * onCreateDialog reads the response back, inflates the layout, fills in the order number, pick-up
 * time and both addresses, and wires three controls. The close icon only dismisses, while the left
 * and right buttons call the listener first and then dismiss. When the response has no related
 * order number, the buttons get different texts and the title is hidden.
 */
package com.torvidex.phoenixashes.graborder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.melsatro.ehibaseui.component.dialog.EhiBaseConfirmDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 点击抢单按钮的时候的确认dialog
 */

public class RelatedOrderDialog extends EhiBaseConfirmDialog{
    /**
     * Bundle key under which newInstance stores the order and onCreateDialog reads it back.
     */
    public static final String GRAB_ORDER = "grabOrder";

    /** 关联订单弹出窗口按钮监听器 */
    private RelatedOrderBtnListener                                                         relatedOrderBtnListener;


    private ImageView ivCloseDialog;
    private TextView tvGrabOrderNo;
    private TextView tvGrabOrderGetOnTime;
    private TextView tvGrabOrderGetOnAddress;
    private TextView tvGrabOrderGetOffAddress;

    /**
     * The order travels in the arguments Bundle, so it must be Serializable there; the listener is
     * assigned to the field directly and is not put into the arguments.
     */
    @NonNull
    public static RelatedOrderDialog newInstance(@NonNull GrabOrderResponse grabOrder,
                                                 @NonNull RelatedOrderBtnListener listener) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(GRAB_ORDER, grabOrder);
        RelatedOrderDialog dialog = new RelatedOrderDialog();
        dialog.relatedOrderBtnListener = listener;
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Returns null when the arguments hold no order under GRAB_ORDER, so no AlertDialog is built
     * in that case.
     */
    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog myDialog = null;
        Bundle arguments = getArguments();
        // Expects arguments to have been set, as newInstance does.
        GrabOrderResponse grabOrder = (GrabOrderResponse) arguments.getSerializable(GRAB_ORDER);
        if (grabOrder != null) {
            AlertDialog.Builder builder = null;
            builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View  myEhiPADView= inflater.inflate(R.layout.dialog_for_related_order, null);
            builder.setView(myEhiPADView);

            ivCloseDialog = (ImageView) myEhiPADView.findViewById(R.id.iv_close_dialog);
            ivCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelatedOrderDialog.this.dismiss();
                }
            });
            tvGrabOrderNo = (TextView) myEhiPADView.findViewById(R.id.tv_grab_order_no);
            tvGrabOrderNo.setText(grabOrder.getRelatedOrderNo());

            tvGrabOrderGetOnTime = (TextView) myEhiPADView.findViewById(R.id.tv_grab_order_get_on_time);
            Date relatedOrderPuDate = grabOrder.getRelatedOrderPuDate();
            // Formats as year-month-day, then hour:minute on a 24-hour clock; when the pick-up
            // date is null, the text view keeps whatever the layout gives it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            if (relatedOrderPuDate != null) {
                tvGrabOrderGetOnTime.setText(sdf.format(relatedOrderPuDate));
            }

            tvGrabOrderGetOffAddress = (TextView) myEhiPADView.findViewById(R.id.tv_grab_order_get_off_address);
            tvGrabOrderGetOffAddress.setText(grabOrder.getRelatedOrderDestAddress());

            tvGrabOrderGetOnAddress = (TextView) myEhiPADView.findViewById(R.id.tv_grab_order_get_on_address);
            tvGrabOrderGetOnAddress.setText(grabOrder.getRelatedOrderPuAddress());

            Button btnConfirm = (Button) myEhiPADView.findViewById(R.id.btn_confirm);
            Button btnCancel = (Button) myEhiPADView.findViewById(R.id.btn_cancel);
            // An empty or null related order number switches the dialog to the plain single-order
            // wording: both button labels are replaced and the title view is hidden with GONE, so
            // it takes no space.
            if(TextUtils.isEmpty(grabOrder.getRelatedOrderNo())) {
                btnConfirm.setText(R.string.grab_order_dialog_btn_text_grab_one_order);
                btnCancel.setText(R.string.grab_order_dialog_btn_text_cancel);
                myEhiPADView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            }
            // The listener is read from the arguments only when a "listener" entry exists;
            // newInstance never adds one, so otherwise the field keeps the value newInstance set.
            if(arguments.containsKey("listener"))
                relatedOrderBtnListener = (RelatedOrderBtnListener) arguments.getSerializable("listener");
            // Runs after the listener has been resolved from either source, so it receives the
            // final value.
            dismissIfRecreatedWithout(savedInstanceState, relatedOrderBtnListener);

            // Left button: notifies the listener if one is set, then dismisses; the dialog is
            // dismissed even when there is no listener.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(relatedOrderBtnListener != null)
                        relatedOrderBtnListener.onClickRelatedOrderLeftBtn(v);
                    RelatedOrderDialog.this.dismiss();
                }
            });
            // Right button works like the left one but calls onClickRelatedOrderRightBtn.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(relatedOrderBtnListener != null)
                        relatedOrderBtnListener.onClickRelatedOrderRightBtn(v);
                    RelatedOrderDialog.this.dismiss();
                }
            });
            myDialog = builder.create();
        }
        return myDialog;
    }

    /**
     * Extends Serializable so an implementation can be stored in a Bundle and read back, as the
     * "listener" lookup in onCreateDialog does.
     */
    public interface RelatedOrderBtnListener extends Serializable {

        /**
         * 点击关联订单对话框右边按钮(确定执行某项动作)
         * @param view	点击事件源组件
         */
        void onClickRelatedOrderRightBtn(View view);


        /**
         * 点击关联订单对话框左边按钮(取消执行某项动作)
         * @param view	点击事件源组件
         */
        void onClickRelatedOrderLeftBtn(View view);
    }
}
