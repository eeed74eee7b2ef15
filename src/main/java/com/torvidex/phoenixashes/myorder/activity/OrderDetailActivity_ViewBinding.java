package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.torvidex.phoenixashes.myorder.component.CallCustomerView;
import com.torvidex.phoenixashes.myorder.component.OrderDetailTabComponent;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Throws if a view id is missing or has another type.
    target.viewCallCustomer = Utils.findRequiredViewAsType(source, R.id.view_call_customer, "field 'viewCallCustomer'", CallCustomerView.class);
    target.tabComponent = Utils.findRequiredViewAsType(source, R.id.tab_component, "field 'tabComponent'", OrderDetailTabComponent.class);
    target.wvOrderDetail = Utils.findRequiredViewAsType(source, R.id.wv_order_detail, "field 'wvOrderDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws. Clearing the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCallCustomer = null;
    target.tabComponent = null;
    target.wvOrderDetail = null;
  }
}
