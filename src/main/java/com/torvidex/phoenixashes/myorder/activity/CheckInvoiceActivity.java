/*
 * Shows an order's receipt as HTML in a WebView, along with a bottom bar whose button opens a
 * drawing dialog for a signature. enterPage starts the screen with an order number and a signed
 * flag. onCreate passes both to the presenter and asks it to load the page. The presenter reports
 * back through onLoadPageComplete with the receipt, and through onSignatureComplete once a
 * submitted signature succeeds, which hides the bar.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.myorder.contract.CheckInvoiceContract;
import com.torvidex.phoenixashes.myorder.presenter.CheckInvoicePresenter;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.DrawBoardDialog;

/**
 * @description 查看发票页面
 */
public class CheckInvoiceActivity extends BaseActivity<CheckInvoiceContract.Presenter> implements CheckInvoiceContract.View {
    /**
     * Intent extra keys, written by enterPage and read back in onCreate.
     */
    public static final String ORDER_NO = "orderNo";
    public static final String ALREADY_SIGNATURE = "alreadySignature";
    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    @BindView(R.id.wv_order_invoice)
    WebView wvOrderInvoice;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.fl_bottom_tab)
    FrameLayout flBottomTab;
    private DrawBoardDialog drawBoardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_invoice);
        ButterKnife.bind(this);
        String orderNo = getIntent().getStringExtra(ORDER_NO);
        // A missing extra reads as false, so the signing bar is then decided by the receipt alone.
        boolean alreadySignature = getIntent().getBooleanExtra(ALREADY_SIGNATURE, false);
        // The new presenter is not stored here; the next line relies on the presenter field being
        // set while it is constructed.
        new CheckInvoicePresenter(this, orderNo, alreadySignature);
        presenter.loadPage();
    }

    @Override
    public void onLoadPageComplete(ReceiptResponse receiptResponse, boolean alreadySignature) {
        loadWebData(receiptResponse.getReceiptH5());
        // The bar shows only when both flags are false: alreadySignature true hides it whatever
        // the receipt says, otherwise isIsNoShow true hides it and false shows it.
        flBottomTab.setVisibility(alreadySignature ? View.GONE : (receiptResponse.getReceiptInfo().isIsNoShow() ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onSignatureComplete() {
        ToastUtil.makeText("补签名成功");
        flBottomTab.setVisibility(View.GONE);
    }

    private void loadWebData(String orderDetailPage) {
        // With a null base URL the HTML is loaded from a string, so relative links in it have no
        // origin to resolve against.
        wvOrderInvoice.loadDataWithBaseURL(null, orderDetailPage, "text/html", "utf-8", null);
    }

    @OnClick(R.id.btn_confirm)
    void onClickSignature() {
        // The dialog is kept in a field so the click callback can ask whether anything was drawn
        // and read the drawn bitmap.
        drawBoardDialog = dialogFactory.showDrawBoardDialog(new DrawBoardDialog.DrawBoardDialogOnclick() {
            @Override
            public void onClick(View views) {
                // An untouched board only shows a toast; nothing is sent to the presenter.
                if (!drawBoardDialog.isDrew()) {
                    ToastUtil.makeText("不签名，无法提交哦");
                } else {
                    presenter.postSignature(drawBoardDialog.getBaseBitmap());
                }
            }
        });
    }

    public static void enterPage(String orderNo, boolean alreadySignature, Activity activity) {
        // A null or empty order number starts nothing, and no message is shown.
        if (!TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(activity, CheckInvoiceActivity.class);
            intent.putExtra(ORDER_NO, orderNo);
            intent.putExtra(ALREADY_SIGNATURE, alreadySignature);
            activity.startActivity(intent);
        }
    }
}
