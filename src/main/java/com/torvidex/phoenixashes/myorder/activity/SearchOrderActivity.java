/*
 * Lets the user look up one order by typing its full number into the title bar search box. Once
 * the typed text reaches SEARCH_TEXT_COUNT characters it is offered as a suggestion in the box's
 * list. Tapping a suggestion asks the presenter for that order. Success opens
 * SearchOrderResultActivity with the order detail. Failure shows the empty-result layout, and any
 * error other than ApiIOException also goes through the base class's default error handling.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.myorder.contract.SearchOrderContract;
import com.torvidex.phoenixashes.myorder.presenter.SearchOrderPresenter;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.appbar.AppBarHelper;
import com.melsatro.ehibaseui.component.appbar.Style;

public class SearchOrderActivity extends BaseActivity<SearchOrderContract.Presenter> implements SearchOrderContract.View {

    //完整订单号的文本输入内容长度
    private static final int SEARCH_TEXT_COUNT = 10;
    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @BindView(R.id.rl_order_empty)
    RelativeLayout rlOrderEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        AppBarHelper.with(this)
                .setStatusBarStyle(Style.TRANSLUCENCE)
                .apply();
        // Binding looks views up in the inflated layout, so it must follow setContentView; the
        // bound fields stay null until it runs.
        ButterKnife.bind(this);

        initSearchTitleBar();
        // The returned object is not stored here; later calls go through the inherited presenter
        // field.
        new SearchOrderPresenter(this);

        tvEmptyMessage.setText(R.string.my_order_empty_layout_no_search_result);
        titleBar.setTvSearchBoxHint("请输入完整订单号");
    }

    private void initSearchTitleBar() {
        titleBar.setSearchBoxTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, and each qualifying edit passes the whole current text;
                // typing an 11th character passes all 11 characters.
                if (!TextUtils.isEmpty(s) && s.length() >= SEARCH_TEXT_COUNT) {
                    titleBar.setDataList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        titleBar.setSearchBoxItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the empty layout left by an earlier failure before the new request starts.
                rlOrderEmpty.setVisibility(View.GONE);
                // Position indexes the title bar's data list, which holds the strings given to
                // setDataList.
                String orderNo = titleBar.getDataList().get(position);
                presenter.getOrder(orderNo);
            }
        });
    }


    /**
     * 获取订单详情成功
     *
     * @param orderDetail
     */
    @Override
    public void onGetOrderSuccess(OrderDetailResponse orderDetail) {
        Intent intent = new Intent(this, SearchOrderResultActivity.class);
        // SearchOrderResultActivity reads this back with getSerializableExtra under the same key.
        intent.putExtra(SearchOrderResultActivity.ORDER_ENTITY_TAG, orderDetail);
        startActivity(intent);
    }

    /**
     * 获取订单详情失败
     *
     * @param throwable
     */
    @Override
    public void onGetOrderFail(Throwable throwable) {
        // Both branches end with the empty layout visible; only non-API errors also get the
        // default error handling with the get-order-fail message.
        if (throwable instanceof ApiIOException) {
            rlOrderEmpty.setVisibility(View.VISIBLE);
        } else {
            onErrorDefaultMethod(throwable, getString(R.string.my_order_dialog_message_get_order_fail));
            rlOrderEmpty.setVisibility(View.VISIBLE);
        }

    }

}
