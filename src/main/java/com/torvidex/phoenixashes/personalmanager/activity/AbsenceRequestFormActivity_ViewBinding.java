/*
 * Connects AbsenceRequestFormActivity's annotated fields and click methods to the views of its
 * layout, and undoes that link in unbind. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the activity. For the four clickable views it also keeps the
 * view in its own field and installs a listener that calls the matching activity method. unbind
 * may run only once: it clears the activity's fields, removes the listeners and then drops its own
 * references.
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
import com.melsatro.ehibaseui.component.EditTextControl;
import com.melsatro.ehibaseui.component.EhiItemWithArrow;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class AbsenceRequestFormActivity_ViewBinding implements Unbinder {
  private AbsenceRequestFormActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners later.
   */
  private View view2131755732;

  private View view2131755734;

  private View view2131755737;

  private View view2131755190;

  @UiThread
  public AbsenceRequestFormActivity_ViewBinding(AbsenceRequestFormActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsenceRequestFormActivity_ViewBinding(AbsenceRequestFormActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.ehiTitleBar = Utils.findRequiredViewAsType(source, R.id.ehiTitleBar, "field 'ehiTitleBar'", EhiTitleBar.class);
    view = Utils.findRequiredView(source, R.id.item_ask_for_leave_date, "field 'itemAskForLeaveDate' and method 'onClickItemAskForLeaveDate'");
    target.itemAskForLeaveDate = Utils.castView(view, R.id.item_ask_for_leave_date, "field 'itemAskForLeaveDate'", EhiItemWithArrow.class);
    view2131755732 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemAskForLeaveDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ask_for_leave_time, "field 'itemAskForLeaveTime' and method 'onClickItemForLeaveTime'");
    target.itemAskForLeaveTime = Utils.castView(view, R.id.item_ask_for_leave_time, "field 'itemAskForLeaveTime'", EhiItemWithArrow.class);
    view2131755734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemForLeaveTime();
      }
    });
    target.itemAskForLeaveType = Utils.findRequiredViewAsType(source, R.id.item_ask_for_leave_type, "field 'itemAskForLeaveType'", EhiItemWithArrow.class);
    target.etItemAskForLeaveReason = Utils.findRequiredViewAsType(source, R.id.et_item_ask_for_leave_reason, "field 'etItemAskForLeaveReason'", EditTextControl.class);
    view = Utils.findRequiredView(source, R.id.item_ask_for_leave_upload_file, "field 'itemAskForLeaveUploadFile' and method 'onClickUploadLeaveAttachment'");
    target.itemAskForLeaveUploadFile = Utils.castView(view, R.id.item_ask_for_leave_upload_file, "field 'itemAskForLeaveUploadFile'", EhiItemWithArrow.class);
    view2131755737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadLeaveAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131755190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsenceRequestFormActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ehiTitleBar = null;
    target.itemAskForLeaveDate = null;
    target.itemAskForLeaveTime = null;
    target.itemAskForLeaveType = null;
    target.etItemAskForLeaveReason = null;
    target.itemAskForLeaveUploadFile = null;
    target.btnConfirm = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes after unbinding.
    view2131755732.setOnClickListener(null);
    view2131755732 = null;
    view2131755734.setOnClickListener(null);
    view2131755734 = null;
    view2131755737.setOnClickListener(null);
    view2131755737 = null;
    view2131755190.setOnClickListener(null);
    view2131755190 = null;
  }
}
