/*
 * Collects invoice details for an order and submits them for a receipt preview. onCreate reads the
 * order and an InputInvoiceEnum mode from the intent, and every onResume asks the presenter for
 * invoice info with them. On success the shared InvoiceItemFactory builds read-only travel rows,
 * editable travel rows and editable cost rows into three layouts. A ReceiptPreviewRequest is
 * handed to the factory's static setter and read back from its static getter at commit. A
 * successful commit opens InvoicePreviewActivity, and any activity result of RESULT_OK closes this
 * screen.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.data.model.ReceiptResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.contract.InputInvoiceContract;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;
import com.torvidex.phoenixashes.myorder.presenter.InputInvoicePresenter;
import com.torvidex.phoenixashes.myorder.viewmodel.InvoiceItemFactory;
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiTitleBar;

import java.util.Map;

/**
 * @description 开发票
 */
public class InputInvoiceActivity extends BaseActivity<InputInvoiceContract.Presenter> implements InputInvoiceContract.View {
    /**
     * Intent extra keys for the serialized OrderDetail and the InputInvoiceEnum mode.
     */
    public static final String ORDER_INFO_TAG = "order_info_tag";
    public static final String INVOICE_ENUM_TAG = "invoice_enum_tag";
    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    @BindView(R.id.ll_travel_top)
    LinearLayout llTravelTop;
    @BindView(R.id.ll_travel_bottom)
    LinearLayout llTravelBottom;
    @BindView(R.id.ll_cost_content)
    LinearLayout llCostContent;
    @BindView(R.id.tv_comment_label)
    TextView tvCommentLabel;
    @BindView(R.id.tv_comment_content)
    EditTextControl tvCommentContent;
    @BindView(R.id.btn_commit_invoice)
    Button btnCommitInvoice;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.rl_order_empty)
    RelativeLayout rlOrderEmpty;
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;

    private OrderDetail orderInfo;
    /**
     * Set from the first successful load only; later loads keep reusing that first request and
     * ignore the one they receive.
     */
    private ReceiptPreviewRequest previewRequest;
    private InputInvoiceEnum invoiceEnum;
    private InvoiceItemFactory itemFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invoice);
        ButterKnife.bind(this);
        new InputInvoicePresenter(this);
        // 设置空布局默认提示信息
        tvEmptyMessage.setText(R.string.my_order_input_invoice_empty_layout_default_message);

        itemFactory = InvoiceItemFactory.getInstance();
        Intent intent = getIntent();
        // Without the mode extra the order is treated as NORMAL_ORDER; only IS_NO_SHOW_ORDER
        // changes the title.
        if (intent.hasExtra(INVOICE_ENUM_TAG)) {
            invoiceEnum = (InputInvoiceEnum) getIntent().getSerializableExtra(INVOICE_ENUM_TAG);
        } else {
            invoiceEnum = InputInvoiceEnum.NORMAL_ORDER;
        }
        if (invoiceEnum == InputInvoiceEnum.IS_NO_SHOW_ORDER){
            titleBar.setTitle(getString(R.string.my_order_title_bar_title_is_no_show));
        }
        // With no order extra, orderInfo stays null, and onResume still passes that null to the
        // presenter.
        if (!intent.hasExtra(ORDER_INFO_TAG)) {
            // 订单数据缺失
            onGetInvoiceInfoFail(new NullResponseDataIOException(getString(R.string.my_order_input_invoice_exception_message_order_data_null)));
        } else {
            orderInfo = (OrderDetail) intent.getSerializableExtra(ORDER_INFO_TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so invoice info is requested again each time the screen returns to
        // the foreground, not just on first start.
        presenter.getInvoiceInfo(orderInfo, invoiceEnum);
    }

    @Override
    public void onGetInvoiceInfoSuccess(OrderDetail orderInfo, Map<String, String> displayableMap, ReceiptPreviewRequest previewRequest) {
        // Hides the empty layout and shows svContent.
        isShowEmptyLayout(false);
        // The rows are built from the order read from the intent, not from the callback's
        // orderInfo argument.
        create(this.orderInfo, displayableMap, previewRequest);
    }

    private void create(OrderDetail orderInfo, Map<String, String> displayableMap, ReceiptPreviewRequest previewRequest) {
        if (this.previewRequest == null) {
            this.previewRequest = previewRequest;
        }
        // onClick submits whatever the factory holds, so this makes the commit send the same
        // request kept in this.previewRequest.
        InvoiceItemFactory.setPreviewRequest(this.previewRequest);
        InvoiceItemFactory.TravelData travelData = itemFactory.createTravelData(orderInfo, invoiceEnum, this, tvCommentContent);
        InvoiceItemFactory.CostData costData = itemFactory.createCostData(displayableMap, invoiceEnum);

        // 将订单数据添加至itemData
        itemFactory.setOnlyReadItemData(travelData.getOnlyReadItemList(), llTravelTop, this);
        itemFactory.setEditItemData(travelData.getEditItemList(), llTravelBottom, this);
        itemFactory.setEditItemData(costData.getEditItemList(), llCostContent, this);
    }

    @Override
    public void onGetInvoiceInfoFail(Throwable throwable) {
        // Only an ApiIOException switches to the empty layout with its message; any other
        // throwable leaves the current views as they are.
        if (throwable instanceof ApiIOException) {
            showEmptyLayout(throwable.getMessage());
        }
    }

    @OnClick(R.id.btn_commit_invoice)
    public void onClick() {
        // 提交获取preview信息（previewRequest）数据
        presenter.commitInvoice(InvoiceItemFactory.getPreviewRequest());
    }

    @Override
    public void onCommitInvoiceSuccess(ReceiptResponse receiptResponse, ReceiptPreviewRequest request) {
        //进入发票预览页面
        InvoicePreviewActivity.startActivity(this, receiptResponse, request);
    }

    @Override
    public void onCommitInvoiceFail(Throwable throwable) {
        //显示弹窗提示失败原因
        onErrorDefaultMethod(throwable, getString(R.string.my_order_input_invoice_empty_layout_default_message));
    }

    /**
     * 切换空布局与内容的显示
     */
    private void isShowEmptyLayout(boolean isShow) {
        if (isShow) {
            rlOrderEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        } else {
            rlOrderEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyLayout(String message) {
        // The message is set before the views are swapped, so the empty layout never appears with
        // old text.
        tvEmptyMessage.setText(message);
        isShowEmptyLayout(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns RESULT_OK closes this screen, because the request code
        // is not checked.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
