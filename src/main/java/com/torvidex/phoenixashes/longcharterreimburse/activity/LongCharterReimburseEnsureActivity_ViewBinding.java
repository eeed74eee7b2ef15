package com.torvidex.phoenixashes.longcharterreimburse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;

public class LongCharterReimburseEnsureActivity_ViewBinding implements Unbinder {
  private LongCharterReimburseEnsureActivity target;

  @UiThread
  public LongCharterReimburseEnsureActivity_ViewBinding(LongCharterReimburseEnsureActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongCharterReimburseEnsureActivity_ViewBinding(LongCharterReimburseEnsureActivity target, View source) {
    this.target = target;

    // Throws if a view id is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", WrapRecyclerView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongCharterReimburseEnsureActivity target = this.target;
    // A second unbind throws. Clearing the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btConfirm = null;
  }
}
