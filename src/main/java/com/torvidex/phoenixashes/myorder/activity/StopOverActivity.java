/*
 * Lets the user edit the stop-over points of one order. onCreate reads the order number and the
 * detail flag from the intent and asks the presenter for the stored stops; success and failure
 * both end in initViewConfig, which builds the adapter once and wires the row buttons, the
 * empty-state view and the add button. Row buttons record which row's city and address TextViews
 * are active, then open the address picker, the city list or an airport wheel dialog. Their
 * results come back through onActivityResult or the airport confirm listener and are written into
 * those TextViews. The list is saved through the presenter from the commit button or the
 * leave-confirmation dialog, and a successful save closes the screen.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.myorder.adapter.StopOverAdapter;
import com.torvidex.phoenixashes.myorder.contract.StopOverContract;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;
import com.torvidex.phoenixashes.myorder.presenter.StopOverPresenter;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.melsatro.ehibaseui.component.EhiRecyclerView;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加经停地界面
 */
public class StopOverActivity extends BaseActivity<StopOverContract.Presenter> implements StopOverContract.View {
    /**
     * Intent extra key for the order number whose stops are loaded and saved.
     */
    public static final String STOP_OVER_ORDER_NO_TAG = "stop_over_order_no_tag";
    public static final String STOP_OVER_NEED_STOP_DETAIL_TAG = "stop_over_need_stop_detail_tag";
    /**
     * When the load fails, a parcelable stop list under this key, if present, is shown instead.
     */
    public static final String TRANSFER_STOP_LIST_TAG = "TRANSFER_STOP_LIST_TAG";
    /**
     * Extra that carries the current row's city to the address picker.
     */
    public static final String TRANSFER_CITY_TAG = "transfer_city_tag";
    public static final String SAVE_STOP_LIST_TAG = "SaveStopListTag";
    /**
     * Tag sent with the airport-list prompt messages.
     */
    public static final String ERROR_DATA_TAG = "error_data_tag";
    @BindView(R.id.titleBar)
    EhiTitleBar           titleBar;
    @BindView(R.id.rv_stop_list)
    EhiRecyclerView       rvStopList;
    @BindView(R.id.tv_empty_message)
    TextView              tvEmptyMessage;
    @BindView(R.id.rl_order_empty)
    RelativeLayout        rlOrderEmpty;
    @BindView(R.id.btn_commit_stops)
    Button                btnCommitStops;
    private   StopOverAdapter stopOverAdapter;
    private   String orderNo;
    /**
     * Placeholder city for newly added rows, read from resources in onCreate; a row still showing
     * it is treated as having no chosen city when the map opens.
     */
    private   String defaultCity = "";
    private   boolean        needDetailStopInfo;
    private   MyLogger       myLogger = MyLogger.getLogger(StopOverActivity.class.getSimpleName());
    /**
     * tvAddress and tvCity are the row TextViews most recently targeted by a row button; they stay
     * null until the first row-button click, and each later result is written into whichever row
     * was clicked last.
     */
    private   TextView       tvAddress;
    private   TextView       tvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_over);
        ButterKnife.bind(this);
        defaultCity = getString(R.string.my_order_stop_default_city);
        // The presenter field is used two lines below, so this construction must stay ahead of
        // getStopOverList.
        new StopOverPresenter(this);
        orderNo = getIntent().getStringExtra(STOP_OVER_ORDER_NO_TAG);
        // Defaults to false when the extra is absent; it is passed to the adapter built in
        // initViewConfig.
        needDetailStopInfo = getIntent().getBooleanExtra(STOP_OVER_NEED_STOP_DETAIL_TAG, false);
        presenter.getStopOverList(orderNo);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setLeftBtnClickListener(new EhiTitleBar.TitleBarLeftBtnOnClickListener() {
            @Override
            public void onTitleBarLeftBtnClick(View v) {
                // Leaving through the title bar's left button asks first instead of finishing at
                // once.
                showConfirmCommitStopsDialog();
            }
        });
    }

    /**
     * 显示确认是否提交的dialog
     */
    private void showConfirmCommitStopsDialog() {
        dialogFactory.showConfirmCommitStopsDialog(new EhiConfirmDialog.ConfirmBtnListener() {
            @Override
            public void onClickLeftBtn(View v) {
                // Left button leaves without saving.
                finish();
            }

            /**
             * 点击提交按钮
             * @param v
             */
            @Override
            public void onClickRightBtn(View v) {
                // Before the first load result arrives there is no adapter and nothing to save, so
                // the click does nothing.
                if (stopOverAdapter == null) {
                    return;
                }
                List<OrderDetailStop> datas = stopOverAdapter.getList();
                presenter.saveStopList(datas, orderNo);
            }
        });
    }

    @Override
    public void onStopOverLoadSuccess(List<OrderDetailStop> list) {
        initViewConfig(list);
    }

    @Override
    public void onStopOverFail(Throwable throwable) {
        // A failed load shows no error; it falls back to stops carried in the launching intent, or
        // to an empty list when none were passed.
        Intent intent = getIntent();
        if (!intent.hasExtra(TRANSFER_STOP_LIST_TAG)) {
            initViewConfig(null);
        } else {
            List<OrderDetailStop> stops = intent.getParcelableArrayListExtra(TRANSFER_STOP_LIST_TAG);
            initViewConfig(stops);
        }
    }

    @Override
    public void onGetAirportListSuccess(ArrayList<AirportResponse> list) {
        dialogFactory.showAirportDialog(list, confirmListener);
    }

    private WheelViewDialog.OnClickConfirmListener<AirportResponse> confirmListener = new WheelViewDialog.OnClickConfirmListener<AirportResponse>() {
        @Override
        public void onClickConfirm(AirportResponse selectItem, View v, int selectIndex) {
            // A null selection leaves the address unchanged.
            if (selectItem != null) {
                myLogger.e(selectItem.getName());
                tvAddress.setText(selectItem.getName());
            }
        }
    };

    @Override
    public void onGetAirportListFail(Throwable throwable) {
        // For an empty-data response the exception's own message is shown; any other failure gets
        // the generic airport-load message.
        if (throwable instanceof NullResponseDataIOException) {
            dialogFactory.showPromptMessage(throwable.getMessage(), ERROR_DATA_TAG);
        } else {
            dialogFactory.showPromptMessage(getString(R.string.my_order_dialog_message_get_airport_fail), ERROR_DATA_TAG);
        }
    }

    @Override
    public void onSaveStopListSuccess() {
        ToastUtil.makeText(getString(R.string.my_order_dialog_message_save_stops_success));
        finish();
    }

    @Override
    public void onSaveStopListFail(Throwable throwable) {
        onErrorDefaultMethod(throwable, getString(R.string.my_order_dialog_message_save_stops_fail));
    }

    /**
     * 更新视图数据
     *
     * @param list 经停地集合
     */
    private void initViewConfig(@Nullable List<OrderDetailStop> list) {
        // The adapter already set on the RecyclerView marks that setup has run. Later calls only
        // append non-empty lists to the existing adapter, while the first call creates the adapter
        // and wires all listeners once.
        if (rvStopList.getAdapter() != null) {
            if (list != null && !list.isEmpty()) {
                stopOverAdapter.addAll(list);
            }
        } else {
            tvEmptyMessage.setText(R.string.my_order_empty_layout_default_message);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            rvStopList.setLayoutManager(layoutManager);
            rvStopList.setItemAnimator(new DefaultItemAnimator());
            // Null and empty lists both take the constructor without data.
            if (list != null && !list.isEmpty()) {
                stopOverAdapter = new StopOverAdapter(list, needDetailStopInfo, this);
            } else {
                stopOverAdapter = new StopOverAdapter(needDetailStopInfo, this);
            }
            stopOverAdapter.setOnClickStopOverBtnListener(new StopOverAdapter.OnClickStopOverBtnListener() {
                @Override
                public void onClickMapBtn(@NonNull TextView city, @NonNull TextView address) {
                    tvCity = city;
                    tvAddress = address;
                    Intent intent = new Intent(StopOverActivity.this, SelectAddressActivity.class);
                    // The city is passed only when the row has a real choice: empty text or text
                    // equal to defaultCity sends no extra, so the picker is opened without a city.
                    if (!TextUtils.isEmpty(tvCity.getText().toString())) {
                        if (!defaultCity.equals(tvCity.getText().toString())) {
                            intent.putExtra(TRANSFER_CITY_TAG, tvCity.getText().toString());
                        }
                    }
                    startActivityForResult(intent, SelectAddressActivity.SELECT_ADDRESS_CODE);
                }

                @Override
                public void onClickArrowBtn(@NonNull TextView city, @NonNull TextView address) {
                    tvCity = city;
                    tvAddress = address;
                    // Requests the airport list for the row's current city; the result arrives in
                    // onGetAirportListSuccess or onGetAirportListFail.
                    presenter.getAirportList(city.getText().toString());
                }

                @Override
                public void onClickCityBtn(@NonNull TextView city, @NonNull TextView address, @NonNull RadioButton rbAirport) {
                    tvCity = city;
                    tvAddress = address;
                    Intent intent = new Intent(StopOverActivity.this, CityListActivity.class);
                    // When the row's airport option is checked, the city list is opened with the
                    // airport-city mode extra; otherwise a plain intent is used.
                    if (rbAirport.isChecked()) {
                        intent.putExtra(CityEnum.TAG, CityEnum.AIRPORT_CITY);
                        startActivityForResult(intent, CityListActivity.CITY_LIST_REQUEST_CODE);
                    } else {
                        startActivityForResult(new Intent(StopOverActivity.this, CityListActivity.class),
                                CityListActivity.CITY_LIST_REQUEST_CODE);
                    }
                }
            });

            rvStopList.setEmptyView(rlOrderEmpty);
            // Reacts to changes in the data count: an empty list makes the presenter remove the
            // order's stops, and a non-empty one reveals the commit button.
            rvStopList.setDataEmptyLister(new EhiRecyclerView.DataEmptyLister() {
                @Override
                public void isDataChange(boolean isEmpty) {
                    if (isEmpty) {
                        presenter.removeStopList(orderNo);
                    } else {
                        btnCommitStops.setVisibility(View.VISIBLE);
                    }
                }
            });
            rvStopList.setAdapter(stopOverAdapter);
            titleBar.setRightBtnClickListener(new EhiTitleBar.TitleBarRightBtnOnClickListener() {
                @Override
                public void onTitleBarRightBtnClick(View v) {
                    // The list is made visible before the new row is added; each new row starts
                    // with the order number and the placeholder city.
                    rvStopList.setVisibility(View.VISIBLE);
                    stopOverAdapter.add(new OrderDetailStop(orderNo, defaultCity));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode compared with each screen's code constant, and only when data
        // is non-null. Address results need both the address and the city extras, and they set
        // both TextViews of the last clicked row.
        if (resultCode == SelectAddressActivity.SELECT_ADDRESS_CODE && data != null) {
            if (data.hasExtra(SelectAddressActivity.SELECT_ADDRESS_TAG) && data.hasExtra(SelectAddressActivity.SELECT_CITY_TAG)) {
                tvAddress.setText(data.getStringExtra(SelectAddressActivity.SELECT_ADDRESS_TAG));
                tvCity.setText(data.getStringExtra(SelectAddressActivity.SELECT_CITY_TAG));
            }
        } else if (resultCode == CityListActivity.CITY_LIST_REQUEST_CODE && data != null) {
            // A newly chosen city clears the row's address text.
            if (data.hasExtra(CityListActivity.CITY_LIST_TAG)) {
                tvCity.setText(data.getStringExtra(CityListActivity.CITY_LIST_TAG));
                tvAddress.setText("");
            }
        }
    }

    @OnClick(R.id.btn_commit_stops)
    public void onClickCommit(View view) {
        // Takes the same save path as the dialog's right button; onSaveStopListSuccess then shows
        // a toast and closes the screen.
        List<OrderDetailStop> datas = stopOverAdapter.getList();
        presenter.saveStopList(datas, orderNo);
    }
}
