/*
 * Screen that lists grabbable orders in four pages and lets the user grab one. onCreate binds the
 * views and builds four GrabOrderFragment pages under a tab strip labelled with days. It then
 * creates GrabOrderPresenter with the header keyword list and loads the orders. The presenter
 * answers through the GrabOrderContract.View callbacks here: a loaded map is split into the pages
 * by keyword index, and failures show dialogs. Loading also starts on pull-to-refresh, on a
 * repeating timer while the screen is resumed, and after a successful grab.
 */
package com.torvidex.phoenixashes.graborder;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.utils.RxTimerUtil;
import com.melsatro.ehibaseui.component.EhiSwipeRefreshLayout;
import com.melsatro.ehibaseui.component.EhiTabLayout;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.helper.GrabOrderHelper;
import com.melsatro.ehibaseui.helper.OrderHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrabNewOrderActivity extends BaseActivity<GrabOrderContract.Presenter>
        implements GrabOrderContract.View, GrabOrderFragment.OnFragmentInteractionListener {
    @BindView(R.id.tab_indicator)
    TabLayout tabLayout;
    @BindView(R.id.tab_layout)
    EhiTabLayout ehiTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.swipe_refresh_layout)
    EhiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pages in tab order; page i is filled with the list stored under mKeyWords.get(i).
     */
    private List<GrabOrderFragment> mGrabOrderFragments = new ArrayList<>();
    /**
     * Header keywords from GrabOrderHelper; the presenter uses the same list as the keys of its
     * result map.
     */
    private List<String> mKeyWords;
    /**
     * Tag passed along with the grab success prompt.
     */
    private static final String GRAB_ORDER_SUCCESS = "grab_order_dialog_message_grab_order_success";

    private static final int REPEAT_INTERVAL = 5;

    /**
     * Tag for the confirm dialog shown for an order without a related order.
     */
    public static final String SINGLE_DIALOG_TAG = "single_dialog_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_new_order);
        // initViews must run before initData so the four pages exist before any result is split
        // into them.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list, and the result refreshes all pages at
                // once.
                presenter.getGrabOrderList();
            }
        });
        // The refresh layout's spinner serves as the progress indicator: true shows it, false
        // hides it.
        setProgressInterceptor(new ProgressInterceptor() {
            @Override
            public void setProgressIndicator(boolean active) {
                swipeRefreshLayout.setRefreshing(active);
            }
        });

        // Exactly four pages, matching the four tab labels below; onGetGrabOrderListSuccess
        // therefore needs mKeyWords to hold at least four entries.
        for (int i = 0; i < 4; i++) {
            mGrabOrderFragments.add(GrabOrderFragment.newInstance());
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), mGrabOrderFragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Custom tab strip: three day tabs, each labelled with a day word, a newline and that
        // day's date, then a plain 更多 tab.
        ehiTabLayout.bindViewPager(viewPager).setupCutLine(0.5f, Color.LTGRAY)
                .setupTextColor(15, R.color.orange, R.color.black)
                .addItemText(str2Span("今天\n" + OrderHelper.getDateAndTime(OrderHelper.getToday())))
                .addItemText(str2Span("明天\n" + OrderHelper.getDateAndTime(OrderHelper.getTomorrow())))
                .addItemText(str2Span("后天\n" + OrderHelper.getDateAndTime(OrderHelper.getTheDayAfterTomorrow())))
                .addItemText("更多")
                .apply();
        // The stock TabLayout on the same pager supplies the sliding indicator, which setIndicator
        // narrows by 20dp on each side.
        tabLayout.setupWithViewPager(viewPager);
        setIndicator(tabLayout, 20, 20);
    }

    /**
     * Shrinks everything from index 2 to the end to 70% size, so the two-character day word keeps
     * full size while the newline and date get smaller. For a 10-character label, characters 2 to
     * 9 are reduced. The string needs at least two characters.
     */
    private SpannableString str2Span(String str) {
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(sizeSpan, 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initData() {
        // The order of this keyword list decides which map entry goes to which page.
        GrabOrderHelper orderHelper = new GrabOrderHelper(this);
        mKeyWords = orderHelper.getHeaderKeyWordList();
        // The presenter is created here, so it exists before the load on the next line and before
        // onResume starts the timer.
        presenter = new GrabOrderPresenter(this, mKeyWords);
        presenter.getGrabOrderList();
    }

    /**
     * While the screen shows, the list is loaded again on every RxTimerUtil tick of
     * REPEAT_INTERVAL. The timer is cancelled in onPause and onDestroy and started again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RxTimerUtil.interval(REPEAT_INTERVAL, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                presenter.getGrabOrderList();
            }
        });
    }

    @Override
    public void onGetGrabOrderListSuccess(Map<String, List<GrabOrderResponse>> orderResponseMap) {
        // Walks the pages by index and looks up each page's keyword. The presenter's map holds a
        // list, possibly empty, for every keyword in this same list, so injectData always gets a
        // list.
        for (int index = 0; index < mGrabOrderFragments.size(); index++) {
            String key = mKeyWords.get(index);
            mGrabOrderFragments.get(index).injectData(orderResponseMap.get(key));
        }
    }

    @Override
    public void onGetGrabOrderListFail(Throwable throwable, Map<String, List<GrabOrderResponse>> emptyResponseMap) {
        // Only ApiIOException shows the network error dialog; other failures leave the pages with
        // their previous lists.
        if (throwable instanceof ApiIOException) {
            dialogFactory.showNetErrorDialog(throwable.getMessage());
        }
    }

    @Override
    public void onPostGrabOrderSuccess(boolean booleanData) {
        // Shows the prompt, then reloads so every page reflects the server state after the grab.
        dialogFactory.showPromptMessage(getString(R.string.grab_order_dialog_message_grab_order_success), GRAB_ORDER_SUCCESS);
        presenter.getGrabOrderList();
    }

    @Override
    public void onPostGrabOrderFail(Throwable throwable) {
        // Covers both a false reply, which the presenter wraps in ApiIOException with the failure
        // text, and network errors.
        if (throwable instanceof ApiIOException) {
            dialogFactory.showNetErrorDialog(throwable.getMessage());
        }
    }

    @Override
    public void onItemClicked(final GrabOrderResponse grabOrder) {
        // An order with no related order number gets a plain confirm dialog. Its right button
        // posts the order with that empty or null related number; its left button does nothing
        // here.
        if (TextUtils.isEmpty(grabOrder.getRelatedOrderNo())) {
            dialogFactory.showConfirmDialog("您确定抢单吗？", "确认", new EhiConfirmDialog.ConfirmBtnListener() {
                @Override
                public void onClickLeftBtn(View v) {
                }

                @Override
                public void onClickRightBtn(View v) {
                    presenter.postGrabOrder(grabOrder.getOrderNo(), grabOrder.getRelatedOrderNo());
                }
            }, SINGLE_DIALOG_TAG);
        } else {
            // With a related order, the left button grabs only the main order by passing null, and
            // the right button grabs it together with the related order.
            dialogFactory.showRelatedOrderDialog(grabOrder, new RelatedOrderDialog.RelatedOrderBtnListener() {
                @Override
                public void onClickRelatedOrderLeftBtn(View v) {
                    presenter.postGrabOrder(grabOrder.getOrderNo(), null);
                }

                @Override
                public void onClickRelatedOrderRightBtn(View v) {
                    presenter.postGrabOrder(grabOrder.getOrderNo(), grabOrder.getRelatedOrderNo());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic reload so the timer no longer calls the presenter of a destroyed
        // screen.
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops reloads while the screen is hidden; onResume starts them again.
        RxTimerUtil.cancel();
    }

    /**
     * 通过反射设置TabLayout的指示器长度
     *
     * @param tabs     TabLayout
     * @param leftDip  左边缩进距离，单位dp
     * @param rightDip 右边缩进距离，单位dp
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at fields declared on the runtime class itself. If mTabStrip
        // is not found, the error is logged and the tabs stay unchanged.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            myLogger.e(e);
            return;
        }
        // The field is private, so access must be enabled before reading the strip, which holds
        // one child view per tab.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            myLogger.e(e);
        }

        // Converts dp to pixels with the system display density; at density 2.0, 20dp becomes
        // 40px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the strip. The side margins
            // inset each tab view, so the indicator, which follows each tab's bounds, becomes
            // narrower.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            //设置左边距
            params.leftMargin = left;
            //设置右边距
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
