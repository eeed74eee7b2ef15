/*
 * Attaches SearchOrderActivity's three bound view fields to views found by id in a source view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that source.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  private SearchOrderActivity target;

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target, View source) {
    this.target = target;

    // Fails when no view has this id or the view has another type; the quoted field name labels
    // that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
    target.rlOrderEmpty = Utils.findRequiredViewAsType(source, R.id.rl_order_empty, "field 'rlOrderEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderActivity target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvEmptyMessage = null;
    target.rlOrderEmpty = null;
  }
}
