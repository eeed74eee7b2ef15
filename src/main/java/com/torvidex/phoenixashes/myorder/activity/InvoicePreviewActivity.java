/*
 * Shows an order's receipt page and collects what is sent with it: a satisfaction rating and
 * remark, a signature, a payment type and a cash amount collected by the driver. onCreate passes
 * the launch request to the presenter. Its onLoadPageSuccess callback supplies the ReceiptRequest
 * that the input listeners write into. For a no-show receipt only the page is shown. Choosing
 * AliPay or WeiXin opens a QR scanner, and the scanned code goes back to the presenter for
 * payment. A successful submit returns RESULT_OK and closes the screen.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.Payment;
import com.torvidex.phoenixashes.data.model.Receipt;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.myorder.contract.InvoicePreviewContract;
import com.torvidex.phoenixashes.myorder.logicEnum.RatingEnum;
import com.torvidex.phoenixashes.myorder.presenter.InvoicePreviewPresenter;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiShowRealHeightWebView;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.DrawBoardDialog;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog;
import com.zxing.view.MipcaActivityCapture;

/**
 * 发票预览
 */
public class InvoicePreviewActivity extends BaseActivity<InvoicePreviewContract.Presenter> implements InvoicePreviewContract.View {
    /**
     * Scanner request codes; onActivityResult uses them to tell which wallet a scanned code is
     * paid with.
     */
    public static final int ALIPAY_SCANNING_REQUEST_CODE = 45;
    public static final int WEI_XIN_SCANNING_REQUEST_CODE = 46;

    /**
     * Request code for launching this screen; RESULT_OK is set only after a successful submit.
     */
    public static final int FINISH_ALL_ORDER_PROCESS_CODE = 5;//结束流程
    public static final String CONFIRM_QRCODE_DIALOG_TAG = "ConfirmQRcode";
    public static final String SCAN_PAY_DIALOG_TAG = "ScanPayDialogTag";

    /**
     * Extra keys shared by startActivity and onCreate; both values travel as Serializable extras.
     */
    public static final String RECEIPT_RESPONSE_TAG = "receipt_response_tag";
    public static final String RECEIPT_PREVIEW_REQUEST_TAG = "receipt_preview_request_tag";


    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;

    @BindView(R.id.wv_receipt_content)
    EhiShowRealHeightWebView wvReceiptContent;

    @BindView(R.id.rg_customer_satisfaction)
    RadioGroup rgCustomerSatisfaction;

    @BindView(R.id.et_rating_description)
    EditTextControl etRatingDescription;

    @BindView(R.id.btn_open_sign_dialog)
    Button btnOpenSignDialog;

    @BindView(R.id.tv_payment_type_label)
    EditTextControl tvPaymentTypeLabel;

    @BindView(R.id.ll_show_payment_type)
    LinearLayout llShowPaymentType;

    @BindView(R.id.et_driver_collection)
    EditTextControl etDriverCollection;

    @BindView(R.id.ll_show_driver_collection)
    LinearLayout llShowDriverCollection;

    @BindView(R.id.ll_payment_type_tab)
    LinearLayout llPaymentTypeTab;

    @BindView(R.id.btn_commit_receipt)
    Button btnCommitReceipt;

    @BindView(R.id.ll_user_satisfied)
    LinearLayout llUserSatisfied;

    /**
     * Null until the presenter reports a loaded page; until then the rating, remark and
     * driver-collection listeners ignore input.
     */
    private ReceiptRequest receiptRequest;
    /**
     * Set only once the signature dialog has been opened. If it is null or nothing was drawn,
     * submit sends no signature bitmap.
     */
    private DrawBoardDialog drawBoardDialog;
    /**
     * Read from the launch intent; it supplies the page HTML and the receipt's payment type and
     * due balance.
     */
    private ReceiptResponse response;


    public static void startActivity(Activity activity, ReceiptResponse response, ReceiptPreviewRequest request) {

        Intent intent = new Intent(activity, InvoicePreviewActivity.class);
        intent.putExtra(RECEIPT_RESPONSE_TAG, response);
        intent.putExtra(RECEIPT_PREVIEW_REQUEST_TAG, request);
        activity.startActivityForResult(intent, FINISH_ALL_ORDER_PROCESS_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_preview);

        // Views are bound before the intent is read and the presenter starts, so any callback
        // reaching the view finds its fields set.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        response = (ReceiptResponse) intent.getSerializableExtra(RECEIPT_RESPONSE_TAG);
        ReceiptPreviewRequest request = (ReceiptPreviewRequest) intent.getSerializableExtra(RECEIPT_PREVIEW_REQUEST_TAG);

        // The new presenter is not assigned here, so the presenter field used on the next line
        // must already refer to it once construction returns.
        new InvoicePreviewPresenter(this, request);

        presenter.start();
    }

    @Override
    public void onLoadPageSuccess(ReceiptRequest receiptRequest) {
        this.receiptRequest = receiptRequest;
        // The HTML is always shown. The payment tab and survey are set up only when the receipt is
        // not flagged no-show.
        loadWebPage(response.getReceiptH5());
        if (!receiptRequest.isIsNoShow()) {
            initPaymentTab(response.getReceiptInfo());//判断是否能选择支付方式
            initCustomerSatisfactionView();
        }
    }

    @Override
    public void onScanPaySuccess() {
        // The tag identifies this prompt to the dialog factory.
        dialogFactory.showPromptMessage(getString(R.string.my_order_dialog_message_scan_pay_success), SCAN_PAY_DIALOG_TAG);
    }

    @Override
    public void onPostReceiptSubmitSuccess() {
        ToastUtil.makeText(getString(R.string.my_order_dialog_message_receipt_submit_success));
        // Tells the launching activity that the order process finished, then closes this screen.
        setResult(RESULT_OK);
        finish();
    }

    private void loadWebPage(String receiptH5) {
        // With a null base URL and history URL, the HTML string is rendered as given and decoded
        // as UTF-8.
        wvReceiptContent.loadDataWithBaseURL(null, receiptH5, "text/html", "utf-8", null);
    }

    /**
     * 初始化客户满意调查选择器
     */
    private void initCustomerSatisfactionView() {
        llUserSatisfied.setVisibility(View.VISIBLE);

        // Each check change writes straight into receiptRequest, so the last selection before
        // submit is what gets sent.
        rgCustomerSatisfaction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                checkedRating(id);
            }
        });

        etRatingDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bindRatingDescription(s.toString());
            }
        });
    }

    /**
     * Maps the checked button to a rating value. An id outside the five listed, or a change before
     * the request loads, leaves the rating unchanged.
     */
    private void checkedRating(int id) {
        if (receiptRequest != null) {
            switch (id) {
                case R.id.rb_satisfied:
                    receiptRequest.setRating(RatingEnum.Satisfied.getRating());
                    break;
                case R.id.rb_dissatisfied:
                    receiptRequest.setRating(RatingEnum.Dissatisfied.getRating());
                    break;
                case R.id.rb_very_dissatisfied:
                    receiptRequest.setRating(RatingEnum.VeryDissatisfied.getRating());
                    break;
                case R.id.rb_completely_satisfied:
                    receiptRequest.setRating(RatingEnum.CompletelySatisfied.getRating());
                    break;
                case R.id.rb_just_average:
                    receiptRequest.setRating(RatingEnum.JustAverage.getRating());
                    break;
            }
        }
    }

    /**
     * Empty text is ignored, so clearing the box keeps the last non-empty remark in the request.
     */
    private void bindRatingDescription(String content) {
        if (!TextUtils.isEmpty(content) && receiptRequest != null) {
            receiptRequest.setRatingDescription(content);
        }
    }

    /**
     * 初始化账单的支付方式是否能选择
     */
    private void initPaymentTab(Receipt receipt) {
        // A null receipt skips payment setup entirely, and no driver-collection listener is
        // attached.
        if (receipt != null) {
            llPaymentTypeTab.setVisibility(View.VISIBLE);
            initDriverCollectionView();
            // The receipt stores its payment type as a string, which is parsed to an int here; a
            // non-numeric value throws out of this method.
            Payment payment = Payment.getSelectPaymentType(Integer.parseInt(receipt.getPaymentType()),
                    receipt.getPaymentTypeDesc());

            // Passing true applies the preselected type without opening the scanner on entry.
            changePayment(payment, true);
        }
    }

    private void initDriverCollectionView() {
        etDriverCollection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bindDriverCollection(s.toString());
            }
        });
    }

    /**
     * Trims and parses the amount. Text such as "12a" is dropped and the previous amount stays; "
     * 12.5 " stores 12.5.
     */
    private void bindDriverCollection(String content) {
        if (!TextUtils.isEmpty(content) && receiptRequest != null) {
            try {
                receiptRequest.setDriverCollection(Double.parseDouble(content.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @OnClick(R.id.btn_open_sign_dialog)
    public void clickOpenSignDialog() {
        // Keeps the dialog so submit can later read its bitmap; the dialog's click callback hides
        // the satisfaction panel.
        drawBoardDialog = dialogFactory.showDrawBoardDialog(new DrawBoardDialog.DrawBoardDialogOnclick() {
            @Override
            public void onClick(View view) {
                llUserSatisfied.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.ll_show_payment_type)
    public void clickPaymentListDialog() {
        // A confirmed pick goes through changePayment with firstEnterPage false, so choosing a QR
        // payment opens the scanner at once.
        dialogFactory.showPaymentListDialog(new WheelViewDialog.OnClickConfirmListener<Payment>() {
            @Override
            public void onClickConfirm(Payment selectItem, View view, int selectIndex) {
                changePayment(selectItem);
            }
        });
    }

    @OnClick(R.id.btn_commit_receipt)
    public void clickCommitReceipt() {
        // The signature is sent only when the receipt is not no-show and the board was opened and
        // drawn on; otherwise the request goes without an image.
        if (!receiptRequest.isIsNoShow() && drawBoardDialog != null && drawBoardDialog.isDrew()) {
            presenter.postReceiptSubmit(receiptRequest, drawBoardDialog.getBaseBitmap());
        } else {
            presenter.postReceiptSubmit(receiptRequest);
        }
    }


    private void changePayment(Payment selectItem) {
        changePayment(selectItem, false);
    }

    /**
     * For AliPay or WeiXin the camera is checked first. If it is unusable, the choice is dropped,
     * the label and request keep the previous type, and a prompt offers the app settings. Any
     * other type is applied directly. Example: picking WeiXin with a working camera updates the
     * label, driver-collection visibility and payment type, then starts the scanner with the due
     * balance.
     */
    private void changePayment(Payment selectItem, boolean firstEnterPage) {
        // Nothing is applied before the page has loaded, so early picks are lost rather than
        // stored.
        if (receiptRequest == null) return;

        boolean needScanQRCode = selectItem.getPaymentType() == Payment.AliPay.getPaymentType()
                || selectItem.getPaymentType() == Payment.WeiXin.getPaymentType();
        if (!needScanQRCode || !NeedRequestCameraPermission()) {

            tvPaymentTypeLabel.setText(selectItem.getPaymentTypeDesc());
            setDriverCollectionShow(selectItem.isNeedDriverCollection());
            receiptRequest.setPaymentType(selectItem.getPaymentType());

            if (!firstEnterPage) {
                // startScanQRCode returns early for types without a QR code type and checks the
                // camera again before launching.
                startScanQRCode(response.getReceiptInfo().getDueBalance(), selectItem);
            }
        }
    }

    /**
     * 只有带二维码类型的支付方式需要扫一扫
     */
    private boolean isNeedScanQRCode(Payment selectItem) {
        // Decides only by whether the payment carries a QR code type, not by which payment it is.
        boolean needScanQRCode = false;
        if (selectItem.getQrCodeType() != null) {
            needScanQRCode = true;
        }
        return needScanQRCode;
    }


    /**
     * 显示现金司机代收板块
     */
    private void setDriverCollectionShow(boolean needDriverCollection) {
        if (needDriverCollection) {
            llShowDriverCollection.setVisibility(View.VISIBLE);
        } else {
            llShowDriverCollection.setVisibility(View.GONE);

        }
    }

    private void startScanQRCode(double dueBalance, Payment payment) {
        if (!isNeedScanQRCode(payment)) return;
        if (NeedRequestCameraPermission()) return;
        // The scanner opens only for these two payments; any other payment with a QR code type
        // opens nothing.
        if (payment.equals(Payment.AliPay)) {
            MipcaActivityCapture.startActivity(this, dueBalance, ALIPAY_SCANNING_REQUEST_CODE);
        }
        if (payment.equals(Payment.WeiXin)) {
            MipcaActivityCapture.startActivity(this, dueBalance, WEI_XIN_SCANNING_REQUEST_CODE);
        }
    }


    /**
     * Returns true and shows a prompt when the camera cannot be used; the prompt's button opens
     * this app's settings page. Each call that finds the camera unusable shows the prompt again.
     */
    private boolean NeedRequestCameraPermission() {
        boolean result = false;
        boolean isCameraCanUse = UEUtil.isCameraCanUse();
        if (!isCameraCanUse) {
            result = true;
            dialogFactory.showPromptMessage(getString(R.string.my_order_dialog_message_camera_permission_denied)
                    , "MY_ORDER_DIALOG_MESSAGE_CAMERA_PERMISSION_DENIED", new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                        @Override
                        public void onClickDialogBtn(View view) {
                            UEUtil.getAppDetailSettingIntent(InvoicePreviewActivity.this);
                        }
                    });
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The scanned code is read from the "result" extra
        // and paid against the due balance with the matching wallet's QR code type.
        if (resultCode == RESULT_OK) {
            String authCode = data.getExtras().getString("result");
            // Any other request code is ignored here.
            switch (requestCode) {
                case ALIPAY_SCANNING_REQUEST_CODE:
                    presenter.scanCodePay(authCode, receiptRequest.getOrderNo(),
                            Payment.AliPay.getQrCodeType(), response.getReceiptInfo().getDueBalance());
                    break;
                case WEI_XIN_SCANNING_REQUEST_CODE:
                    presenter.scanCodePay(authCode, receiptRequest.getOrderNo(),
                            Payment.WeiXin.getQrCodeType(), response.getReceiptInfo().getDueBalance());
                    break;
            }

        }
    }
}
