/*
 * Shows a passenger's name, a labelled phone number and an optional VIP tag in one row beneath a
 * title bar, with call and message icons. The constructors inflate the layout and look up the
 * child views, so init and the listener setters depend on those lookups having run. A caller fills
 * the row through init and supplies its own click handlers for calling and messaging.
 */
package com.torvidex.phoenixashes.myorder.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class CallCustomerView extends LinearLayout {
    private EhiTitleBar titleBar;
    private View llCallCustomer;
    private TextView tvPassengerInfo;
    private ImageView ivCallPhone;
    private TextView tvVip;
    private ImageView ivSendMessage;
    private TextView tvPassengerPhoneNo;

    private static final int REQUEST_CODE = 70012;

    public CallCustomerView(Context context) {
        this(context,null);
    }

    public CallCustomerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CallCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_call_customer, this);
        initView();
    }

    private void initView() {
        titleBar = (EhiTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitleBottomLineVisibility(GONE);
        llCallCustomer = findViewById(R.id.ll_call_customer);
        tvPassengerInfo = (TextView) findViewById(R.id.tv_passenger_info);
        ivCallPhone = (ImageView) findViewById(R.id.iv_call_phone);
        ivSendMessage = (ImageView)findViewById(R.id.iv_send_message);
        tvPassengerPhoneNo = (TextView)findViewById(R.id.tv_passenger_phone_no);
        tvVip = (TextView)findViewById(R.id.tv_vip);
    }

    /**
     * Does nothing when the phone number is null or empty, so earlier content and the row's
     * current visibility stay as they were. This method shows the row but never hides it again.
     */
    public void init(String passengerName, String passengerPhoneNo,boolean isVIPPassenger){
        if(!TextUtils.isEmpty(passengerPhoneNo)){
            if(TextUtils.isEmpty(passengerName)){
                // Uses a full-width space as a non-empty placeholder when there is a phone number
                // but no name.
                passengerName = "　";
            }
            tvPassengerInfo.setText(passengerName);
            tvPassengerPhoneNo.setText("手机号： "+passengerPhoneNo);
            // Sets the VIP tag to VISIBLE or GONE on every call, so reusing the view for a non-VIP
            // passenger clears a tag left by an earlier VIP.
            if(isVIPPassenger){
                tvVip.setVisibility(VISIBLE);
            }else {
                tvVip.setVisibility(GONE);
            }
            llCallCustomer.setVisibility(VISIBLE);
        }
    }


    public EhiTitleBar getTitleBar() {
        return titleBar;
    }

    public void setIvCallPhoneClickListener(OnClickListener onClickListener){
        ivCallPhone.setOnClickListener(onClickListener);
    }

    public void setSendMessageClickListener(OnClickListener onClickListener){
        ivSendMessage.setOnClickListener(onClickListener);
    }
}
