package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiCityListView;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    // Throws if a view id is missing or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", EhiCityListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    // A second unbind throws. Clearing the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvCity = null;
  }
}
