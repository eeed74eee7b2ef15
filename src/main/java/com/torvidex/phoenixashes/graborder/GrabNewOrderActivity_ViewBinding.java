/*
 * Binds the four views of GrabNewOrderActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view. Each lookup
 * fails with an exception if the id is missing or the view has another type. unbind works once; a
 * second call throws.
 */
package com.torvidex.phoenixashes.graborder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiSwipeRefreshLayout;
import com.melsatro.ehibaseui.component.EhiTabLayout;

public class GrabNewOrderActivity_ViewBinding implements Unbinder {
  private GrabNewOrderActivity target;

  @UiThread
  public GrabNewOrderActivity_ViewBinding(GrabNewOrderActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabNewOrderActivity_ViewBinding(GrabNewOrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabLayout'", TabLayout.class);
    target.ehiTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'ehiTabLayout'", EhiTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", EhiSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabNewOrderActivity target = this.target;
    // target also serves as the bound flag. It is cleared before the fields, so a repeated unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ehiTabLayout = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
  }
}
