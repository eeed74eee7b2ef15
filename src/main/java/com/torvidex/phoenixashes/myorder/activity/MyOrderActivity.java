/*
 * Lists the user's orders in a sticky-header list and sends each tapped order to one of three
 * screens. Views are bound and listeners wired before the presenter is built with this view. The
 * list is reloaded on every resume and on pull-to-refresh, and each result passes through
 * onGetOrderListSuccess, which caches it and fills the adapter. A row's camera button stores that
 * row's order number and opens a photo picker. The picked bitmap is then uploaded for that order,
 * and the outcome is shown as a dialog.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.myorder.adapter.MyOrderAdapter;
import com.torvidex.phoenixashes.myorder.contract.MyOrderContract;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;
import com.torvidex.phoenixashes.myorder.presenter.MyOrderPresenter;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.adapter.AbstractStickyHeaderListAdapter;
import com.melsatro.ehibaseui.component.EhiStickyListHeadersListView;
import com.melsatro.ehibaseui.component.EhiSwipeRefreshLayout;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderContract.Presenter>
        implements MyOrderContract.View,
        MyOrderAdapter.MyOrderItemClickListener,PickPhotoDialog.OnImagePickCompletedListener {

    /**
     * Tag passed with the upload-success prompt so that dialog can be told apart from others the
     * dialog factory shows.
     */
    public static final String DIALOG_MESSAGE_UPLOAD_SUCCESS_TAG = "DIALOG_MESSAGE_UPLOAD_SUCCESS_TAG";

    @BindView(R.id.lv_my_order)
    EhiStickyListHeadersListView lvMyOrder;
    @BindView(R.id.swipe_refresh_layout)
    EhiSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_order_empty)
    RelativeLayout rlOrderEmpty;
    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;

    private AbstractStickyHeaderListAdapter<OrderResponse> adapter;

    /**
     * Child view recorded by the scroll listener and read by the refresh layout's top check; null
     * until the first scroll callback.
     */
    private View mListFirstView;
    /**
     * Set when a row's camera button is pressed and read when the picked image comes back, so it
     * always holds the most recently pressed order.
     */
    private String orderNo;
    private String photoPath;

    private EhiSimpleConfirmDialog.SimpleConfirmBtnListener simpleConfirmBtnListener = new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
        @Override
        public void onClickDialogBtn(View v) {
            UEUtil.getAppDetailSettingIntent(MyOrderActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        initView();
        // Built last, so the views and listeners it may call back into already exist.
        new MyOrderPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display after onCreate and on every return to this screen, so changes made
        // on screens opened from here show up in the list.
        presenter.getOrderList();
    }

    private void initView() {
        titleBar.setRightBtnClickListener(new EhiTitleBar.TitleBarRightBtnOnClickListener() {
            @Override
            public void onTitleBarRightBtnClick(View v) {
                startActivity(new Intent(MyOrderActivity.this,SearchOrderActivity.class));
            }
        });
        // Maps the base activity's progress indicator onto the swipe spinner, so any load, not
        // only a pull, shows as the refresh animation.
        setProgressInterceptor(new ProgressInterceptor() {
            @Override
            public void setProgressIndicator(boolean active) {
                swipeRefreshLayout.setRefreshing(active);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                presenter.getOrderList();
            }
        });
        swipeRefreshLayout.setOnTopRefreshTime(new EhiSwipeRefreshLayout.OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                // Allows pull-to-refresh only at the top: the first visible position must be 0,
                // and the recorded view must be absent or have top 0; a row scrolled up by 20 px
                // has top -20 and blocks the refresh.
                return lvMyOrder.getFirstVisiblePosition()  == 0
                        && (mListFirstView == null || mListFirstView.getTop() == 0);
            }
        });
        // The list shows this layout whenever it has no adapter or the adapter is empty, which
        // includes the time before the first load.
        lvMyOrder.setEmptyView(rlOrderEmpty);
        lvMyOrder.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mListFirstView = view.getChildAt(firstVisibleItem);
            }
        });
    }

    @Override
    public void onGetOrderListSuccess(List<OrderResponse> orderResponseList) {
        //缓存一份订单列表数据
        YHYYUtils.saveOrderList(this,orderResponseList);

        // The first success creates the adapter and click listener once; later ones replace the
        // contents in place, keeping the same adapter and listener.
        if(adapter != null) {
            adapter.clear();
            adapter.addAll(orderResponseList);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyOrderAdapter(orderResponseList,this);
            lvMyOrder.setAdapter(adapter);
            lvMyOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choosePageToGo(position);
                }
            });
        }
    }

    /**
     * 根据传入position跳转不同页面
     * no show订单或已下车状态,获取订单详情后进入填写发票页面
     * 已签单或更新行程报告状态,进入查看发票页面
     * 其他状态进入订单详情页面
     * @param position 列表位置
     */
    private void choosePageToGo(int position) {
        // The position comes straight from onItemClick, so the item is looked up through the
        // list's own adapter rather than the field.
        OrderResponse orderInfo = (OrderResponse) lvMyOrder.getAdapter().getItem(position);
        String tempOrderNo = orderInfo.getOrderNo();//订单号
        ActionEnum actionEnum = ActionEnum.changeActionToEnum(orderInfo.getAction());

        // The no-show check comes first, so a no-show order fetches details whatever its action
        // is; the result arrives in onGetOrderSuccess.
        if(presenter.isNoShowOrder(tempOrderNo) || actionEnum == ActionEnum.ALREADY_GET_OFF) {
            presenter.getOrder(tempOrderNo);//获取订单详情

        } else if(actionEnum == ActionEnum.SIGNED || actionEnum == ActionEnum.UPDATE_JOURNEY_REPORT) {
            boolean isSigned;
            // True for SIGNED and false for UPDATE_JOURNEY_REPORT, the only two actions that reach
            // this branch.
            isSigned = (actionEnum == ActionEnum.SIGNED);

            CheckInvoiceActivity.enterPage(orderInfo.getOrderNo(),isSigned,this);

        } else {
            Intent intent = new Intent(MyOrderActivity.this,OrderDetailActivity.class);
            // The detail screen receives only the order number under this key.
            intent.putExtra("order_no_tag",tempOrderNo);
            startActivity(intent);
        }
    }

    @Override
    public void onPostReceiptScreenshotSuccess() {
        dialogFactory.showPromptMessage(getString(R.string.my_order_dialog_message_upload_success),DIALOG_MESSAGE_UPLOAD_SUCCESS_TAG);
    }

    @Override
    public void onPostReceiptScreenshotError(@NonNull Throwable throwable) {
        // An API error carries its own message to show; any other failure falls back to the
        // generic upload-failed text.
        if (throwable instanceof ApiIOException) {
            dialogFactory.showNetErrorDialog(throwable.getMessage());
        } else {
            dialogFactory.showNetErrorDialog(getString(R.string.my_order_dialog_message_upload_fail));
        }
    }

    @Override
    public void onGetOrderSuccess(OrderDetailResponse orderDetailResponse) {
        Intent intent = new Intent(this,InputInvoiceActivity.class);
        String tempOrderNo = orderDetailResponse.getOrderInfo().getOrderNo();

        // The no-show check is repeated because the details arrive later; only no-show orders get
        // the extra flag, while ALREADY_GET_OFF orders carry just the order info.
        if(presenter.isNoShowOrder(tempOrderNo)) {
            intent.putExtra("invoice_enum_tag",InputInvoiceEnum.IS_NO_SHOW_ORDER);
        }
        intent.putExtra("order_info_tag",orderDetailResponse.getOrderInfo());
        startActivity(intent);
    }

    @Override
    public void onGetOrderComment(String comments) {
        dialogFactory.showCommentDialog(comments);
    }

    @Override
    public void onClickCommentBtn(View v,OrderResponse orderResponse) {
        // The comments load asynchronously and are shown in a dialog by onGetOrderComment.
        presenter.getOrderComments(orderResponse.getOrderNo());
    }

    @Override
    public void onClickCameraBtn(View v,OrderResponse orderResponse) {
        orderNo = orderResponse.getOrderNo();
        // The chosen image comes back through onImagePickCompleted, which uses the order number
        // stored just above.
        dialogFactory.showPickPhotoDialog2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择图像类型
     */
    private enum PickPhoto {
        /**
         * Each constant pairs a picker index with a request code; for example, CAMERA is index 1
         * with request code 600.
         */
        CAMERA(1,600),//相机
        ALBUM(2,800);

        private int index;
        private int requestCode;

        PickPhoto(int index, int requestCode) {
            this.index = index;
            this.requestCode = requestCode;
        }

        public int getIndex() {
            return index;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    @Override
    public void onImagePickCompleted(Bitmap bitmap) {
        // Uploads against the stored order number, so if another row's camera button was pressed
        // before the pick finished, that row's order is used.
        presenter.postReceiptScreenshot(bitmap, orderNo);
    }
}
