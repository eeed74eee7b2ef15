/*
 * Binds the invoice-input screen's views into the fields of an InputInvoiceActivity and connects
 * the commit button to its onClick handler. The constructor looks up each view once, by id, and
 * throws if a required view is missing or has the wrong type. The layout must already be inflated
 * when binding runs. unbind reverses the work and may run only once per binding.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class InputInvoiceActivity_ViewBinding implements Unbinder {
  private InputInvoiceActivity target;

  /**
   * Kept so unbind can detach the click listener, because that anonymous listener holds a
   * reference to the activity.
   */
  private View btnCommitInvoiceView;

  @UiThread
  public InputInvoiceActivity_ViewBinding(InputInvoiceActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found,
    // but only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInvoiceActivity_ViewBinding(final InputInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    // The description names both the field and the handler, and it appears in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_commit_invoice, "field 'btnCommitInvoice' and method 'onClick'");
    target.btnCommitInvoice = Utils.castView(view, R.id.btn_commit_invoice, "field 'btnCommitInvoice'", Button.class);
    btnCommitInvoiceView = view;
    // Debounced, so two quick taps lead to a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
    target.rlOrderEmpty = Utils.findRequiredViewAsType(source, R.id.rl_order_empty, "field 'rlOrderEmpty'", RelativeLayout.class);
    target.llTravelTop = Utils.findRequiredViewAsType(source, R.id.ll_travel_top, "field 'llTravelTop'", LinearLayout.class);
    target.llTravelBottom = Utils.findRequiredViewAsType(source, R.id.ll_travel_bottom, "field 'llTravelBottom'", LinearLayout.class);
    target.llCostContent = Utils.findRequiredViewAsType(source, R.id.ll_cost_content, "field 'llCostContent'", LinearLayout.class);
    target.tvCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_comment_label, "field 'tvCommentLabel'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", EditTextControl.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInvoiceActivity target = this.target;
    // A second unbind on the same binding fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnCommitInvoice = null;
    target.tvEmptyMessage = null;
    target.rlOrderEmpty = null;
    target.llTravelTop = null;
    target.llTravelBottom = null;
    target.llCostContent = null;
    target.tvCommentLabel = null;
    target.tvCommentContent = null;
    target.svContent = null;

    // Detaching the listener removes the last path from the button back to the activity.
    btnCommitInvoiceView.setOnClickListener(null);
    btnCommitInvoiceView = null;
  }
}
