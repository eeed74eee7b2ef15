/*
 * Links LeavingDetailActivity's eight annotated fields to views of its layout and clears them
 * again in unbind. Unlike the form's binding, it installs no click listeners, because the activity
 * sets its own listener on the cancel button in initView.
 */
package com.torvidex.phoenixashes.personalmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EHiWidgetRelativeSizeTextView;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class LeavingDetailActivity_ViewBinding implements Unbinder {
  private LeavingDetailActivity target;

  @UiThread
  public LeavingDetailActivity_ViewBinding(LeavingDetailActivity target) {
    // Lookups start at the decor view, so they only succeed after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeavingDetailActivity_ViewBinding(LeavingDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has a different
    // type, so a finished constructor leaves no bound field null.
    target.ehiTitleBar = Utils.findRequiredViewAsType(source, R.id.ehiTitleBar, "field 'ehiTitleBar'", EhiTitleBar.class);
    target.tvAskForLeavingType = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_type, "field 'tvAskForLeavingType'", EHiWidgetRelativeSizeTextView.class);
    target.tvAskForLeavingState = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_state, "field 'tvAskForLeavingState'", TextView.class);
    target.tvAskForLeavingStartTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_start_time, "field 'tvAskForLeavingStartTime'", TextView.class);
    target.tvAskForLeavingEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_end_time, "field 'tvAskForLeavingEndTime'", TextView.class);
    target.tvAskForLeavingReason = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_reason, "field 'tvAskForLeavingReason'", TextView.class);
    target.tvAskForLeavingEnclosing = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_leaving_enclosing, "field 'tvAskForLeavingEnclosing'", EHiWidgetRelativeSizeTextView.class);
    target.btnCancelLeaving = Utils.findRequiredViewAsType(source, R.id.btn_cancel_leaving, "field 'btnCancelLeaving'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeavingDetailActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the bound views once unbinding
    // happens.
    target.ehiTitleBar = null;
    target.tvAskForLeavingType = null;
    target.tvAskForLeavingState = null;
    target.tvAskForLeavingStartTime = null;
    target.tvAskForLeavingEndTime = null;
    target.tvAskForLeavingReason = null;
    target.tvAskForLeavingEnclosing = null;
    target.btnCancelLeaving = null;
  }
}
