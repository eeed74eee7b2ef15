/*
 * Attaches SearchOrderResultActivity's title bar and order list fields to views found by id in a
 * source view, and clears them in unbind. The one-argument constructor searches the window's decor
 * view.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class SearchOrderResultActivity_ViewBinding implements Unbinder {
  private SearchOrderResultActivity target;

  @UiThread
  public SearchOrderResultActivity_ViewBinding(SearchOrderResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderResultActivity_ViewBinding(SearchOrderResultActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    // Throws when the id is absent or the view is not a ListView.
    target.lvMyOrder = Utils.findRequiredViewAsType(source, R.id.lv_my_order, "field 'lvMyOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderResultActivity target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvMyOrder = null;
  }
}
