/*
 * Shows the single order found by a search. The order detail comes in through the launching
 * intent. With no detail, only a tip is shown. Otherwise a presenter is built around the detail,
 * and it delivers rows through onGetSearchResult. Tapping a row asks the presenter for a target
 * page, which is started in place of this screen. The comment and camera buttons route to the
 * presenter and to a photo dialog, and a picked bitmap goes back to the presenter.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.myorder.adapter.SearchResultAdapter;
import com.torvidex.phoenixashes.myorder.contract.SearchOrderResultContract;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.phoenixashes.myorder.presenter.SearchOrderResultPresenter;
import com.melsatro.ehibaseui.component.EhiTitleBar;

/**
 * Description: 订单搜索结果页面
 *
 */
public class SearchOrderResultActivity extends BaseActivity<SearchOrderResultContract.Presenter> implements SearchOrderResultContract.View,
        SearchResultAdapter.ItemClickListener, PickPhotoDialog.OnImagePickCompletedListener {
    /**
     * Shared with SearchOrderActivity, which puts the serialized detail under this key.
     */
    public static final String ORDER_ENTITY_TAG = "order_entity_tag";

    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    @BindView(R.id.lv_my_order)
    ListView lvMyOrder;

    /**
     * Only created when the intent carries a detail, so it stays null on the failure path.
     */
    private SearchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_result);
        ButterKnife.bind(this);

        //初始化
        Intent intent = getIntent();
        OrderDetailResponse orderDetailResponse = (OrderDetailResponse) intent.getSerializableExtra(ORDER_ENTITY_TAG);
        // On this path no presenter or adapter is set up and the screen stays open with only a
        // tip.
        if (orderDetailResponse == null) {
            tip("数据加载失败，返回搜索界面重试");
        } else {
            // Must come before getSearchResultOrder, which is called through the presenter field.
            new SearchOrderResultPresenter(this, orderDetailResponse);
            resultAdapter = new SearchResultAdapter(this);
            presenter.getSearchResultOrder();
        }
    }

    /**
     * 点击去评论
     *
     * @param v
     * @param orderResponse
     */
    @Override
    public void onClickCommentBtn(View v, OrderResponse orderResponse) {
        // The tapped row's order is not passed on; the comments come back through
        // onGetOrderComment.
        presenter.getOrderComments();
    }

    /**
     * 点击照相机
     *
     * @param v
     * @param orderResponse
     */
    @Override
    public void onClickCameraBtn(View v, OrderResponse orderResponse) {
        // No order is given to the dialog; this class implements OnImagePickCompletedListener,
        // whose callback forwards the bitmap.
        dialogFactory.showPickPhotoDialog2();
    }

    /**
     * 获取到订单信息返回
     *
     * @param orderResponse
     */
    @Override
    public void onGetSearchResult(OrderResponse orderResponse) {
        // Each call adds one row and then re-sets the adapter and click listener, so two calls
        // give two rows.
        resultAdapter.add(orderResponse);
        lvMyOrder.setAdapter(resultAdapter);
        lvMyOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped order's number goes to the presenter, which answers through
                // onGetTargetPageCompleted.
                presenter.choosePageToGo(((OrderResponse) parent.getItemAtPosition(position)).getOrderNo());
            }
        });
    }

    /**
     * 获取跳转的目标页面成功
     *
     * @param intent
     */
    @Override
    public void onGetTargetPageCompleted(Intent intent) {
        startActivity(intent);
        // Finishing removes this page, so going back from the target page skips it.
        finish();
    }

    /**
     * 获取评论成功
     *
     * @param comments
     */
    @Override
    public void onGetOrderComment(String comments) {
        dialogFactory.showCommentDialog(comments);
    }

    /**
     * 获取到图片进行处理
     *
     * @param bitmap 图片
     */
    @Override
    public void onImagePickCompleted(Bitmap bitmap) {
        presenter.postReceiptScreenshot(bitmap);
    }
}
