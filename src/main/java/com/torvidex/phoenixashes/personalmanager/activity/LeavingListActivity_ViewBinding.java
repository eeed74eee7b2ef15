/*
 * Binds the list activity's title bar, recycler view and confirm button from a root view, and
 * sends confirm clicks through a debouncing listener to onClickRequestAbsence. unbind undoes this
 * by clearing the fields and the click listener, and it may run only once per binding.
 */
package com.torvidex.phoenixashes.personalmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;

public class LeavingListActivity_ViewBinding implements Unbinder {
  private LeavingListActivity target;

  private View view2131755190;

  @UiThread
  public LeavingListActivity_ViewBinding(LeavingListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeavingListActivity_ViewBinding(final LeavingListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.ehiTitleBar = Utils.findRequiredViewAsType(source, R.id.ehiTitleBar, "field 'ehiTitleBar'", EhiTitleBar.class);
    target.recycleLeavingList = Utils.findRequiredViewAsType(source, R.id.recycle_leaving_list, "field 'recycleLeavingList'", WrapRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickRequestAbsence'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so unbind can detach the click listener.
    view2131755190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequestAbsence();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeavingListActivity target = this.target;
    // A second unbind fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ehiTitleBar = null;
    target.recycleLeavingList = null;
    target.btnConfirm = null;

    view2131755190.setOnClickListener(null);
    view2131755190 = null;
  }
}
