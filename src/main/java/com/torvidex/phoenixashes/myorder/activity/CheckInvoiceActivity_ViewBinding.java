/*
 * Wires CheckInvoiceActivity's annotated fields to views under the given root and routes
 * confirm-button clicks to onClickSignature; unbind clears these references. The one-argument
 * constructor uses the window's decor view as the root, so it must run after setContentView.
 * unbind works once only, because it throws when the target has already been cleared.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class CheckInvoiceActivity_ViewBinding implements Unbinder {
  private CheckInvoiceActivity target;

  private View btnConfirmView;

  @UiThread
  public CheckInvoiceActivity_ViewBinding(CheckInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInvoiceActivity_ViewBinding(final CheckInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    target.wvOrderInvoice = Utils.findRequiredViewAsType(source, R.id.wv_order_invoice, "field 'wvOrderInvoice'", WebView.class);
    // The confirm view is looked up once and kept both in the activity field and in
    // btnConfirmView, so unbind can still detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickSignature'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps open the signing dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignature();
      }
    });
    target.flBottomTab = Utils.findRequiredViewAsType(source, R.id.fl_bottom_tab, "field 'flBottomTab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.wvOrderInvoice = null;
    target.btnConfirm = null;
    target.flBottomTab = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
