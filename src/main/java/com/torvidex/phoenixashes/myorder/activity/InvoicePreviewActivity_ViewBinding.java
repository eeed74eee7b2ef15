/*
 * Binds the invoice preview layout's views into the fields of an InvoicePreviewActivity. It
 * connects three tappable views to their handlers: the sign button, the payment-type row and the
 * commit button. The constructor looks up each view once and throws if an id is missing or a view
 * has the wrong type. unbind clears the fields and listeners and can run only once.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiShowRealHeightWebView;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class InvoicePreviewActivity_ViewBinding implements Unbinder {
  private InvoicePreviewActivity target;

  /**
   * One field is kept for each clickable view, so unbind can detach its listener; each listener
   * captures the activity.
   */
  private View btnOpenSignDialogView;

  private View llShowPaymentTypeView;

  private View btnCommitReceiptView;

  @UiThread
  public InvoicePreviewActivity_ViewBinding(InvoicePreviewActivity target) {
    // Searches the whole window from its decor view, which requires setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicePreviewActivity_ViewBinding(final InvoicePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    target.wvReceiptContent = Utils.findRequiredViewAsType(source, R.id.wv_receipt_content, "field 'wvReceiptContent'", EhiShowRealHeightWebView.class);
    target.rgCustomerSatisfaction = Utils.findRequiredViewAsType(source, R.id.rg_customer_satisfaction, "field 'rgCustomerSatisfaction'", RadioGroup.class);
    target.etRatingDescription = Utils.findRequiredViewAsType(source, R.id.et_rating_description, "field 'etRatingDescription'", EditTextControl.class);
    // The description names the field and its click method; it is used in the error if the id is
    // missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.btn_open_sign_dialog, "field 'btnOpenSignDialog' and method 'clickOpenSignDialog'");
    target.btnOpenSignDialog = Utils.castView(view, R.id.btn_open_sign_dialog, "field 'btnOpenSignDialog'", Button.class);
    btnOpenSignDialogView = view;
    // Debounced, so a quick double tap opens the signature board once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenSignDialog();
      }
    });
    target.tvPaymentTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_label, "field 'tvPaymentTypeLabel'", EditTextControl.class);
    view = Utils.findRequiredView(source, R.id.ll_show_payment_type, "field 'llShowPaymentType' and method 'clickPaymentListDialog'");
    target.llShowPaymentType = Utils.castView(view, R.id.ll_show_payment_type, "field 'llShowPaymentType'", LinearLayout.class);
    llShowPaymentTypeView = view;
    // The whole payment row is the click target; each debounced tap opens the payment list through
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentListDialog();
      }
    });
    target.etDriverCollection = Utils.findRequiredViewAsType(source, R.id.et_driver_collection, "field 'etDriverCollection'", EditTextControl.class);
    target.llShowDriverCollection = Utils.findRequiredViewAsType(source, R.id.ll_show_driver_collection, "field 'llShowDriverCollection'", LinearLayout.class);
    target.llPaymentTypeTab = Utils.findRequiredViewAsType(source, R.id.ll_payment_type_tab, "field 'llPaymentTypeTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_receipt, "field 'btnCommitReceipt' and method 'clickCommitReceipt'");
    target.btnCommitReceipt = Utils.castView(view, R.id.btn_commit_receipt, "field 'btnCommitReceipt'", Button.class);
    btnCommitReceiptView = view;
    // Debouncing keeps two taps close together from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommitReceipt();
      }
    });
    target.llUserSatisfied = Utils.findRequiredViewAsType(source, R.id.ll_user_satisfied, "field 'llUserSatisfied'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoicePreviewActivity target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.titleBar = null;
    target.wvReceiptContent = null;
    target.rgCustomerSatisfaction = null;
    target.etRatingDescription = null;
    target.btnOpenSignDialog = null;
    target.tvPaymentTypeLabel = null;
    target.llShowPaymentType = null;
    target.etDriverCollection = null;
    target.llShowDriverCollection = null;
    target.llPaymentTypeTab = null;
    target.btnCommitReceipt = null;
    target.llUserSatisfied = null;

    // Removing each listener drops the view's reference to the activity before the stored view is
    // released.
    btnOpenSignDialogView.setOnClickListener(null);
    btnOpenSignDialogView = null;
    llShowPaymentTypeView.setOnClickListener(null);
    llShowPaymentTypeView = null;
    btnCommitReceiptView.setOnClickListener(null);
    btnCommitReceiptView = null;
  }
}
