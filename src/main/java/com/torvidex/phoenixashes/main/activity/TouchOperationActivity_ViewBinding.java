/*
 * Binds the titleBar field of a TouchOperationActivity by finding the required view in the
 * window's decor view, or in a given source view. unbind clears that field and drops the target.
 */
package com.torvidex.phoenixashes.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class TouchOperationActivity_ViewBinding implements Unbinder {
  private TouchOperationActivity target;

  @UiThread
  public TouchOperationActivity_ViewBinding(TouchOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouchOperationActivity_ViewBinding(TouchOperationActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchOperationActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
