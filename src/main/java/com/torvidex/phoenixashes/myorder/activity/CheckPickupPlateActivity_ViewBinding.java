/*
 * Binds CheckPickupPlateActivity's image and confirm-button fields to views under the given root,
 * and sends confirm clicks to onClickDownLoadImage; unbind undoes both. The one-argument form
 * roots the lookup at the window's decor view, so the content view must be set first.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;

public class CheckPickupPlateActivity_ViewBinding implements Unbinder {
  private CheckPickupPlateActivity target;

  private View btnConfirmView;

  @UiThread
  public CheckPickupPlateActivity_ViewBinding(CheckPickupPlateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPickupPlateActivity_ViewBinding(final CheckPickupPlateActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'ivGallery'", ImageView.class);
    // The button is also kept in btnConfirmView so unbind can detach its listener after nulling
    // the activity's field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickDownLoadImage'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Debouncing drops a click that arrives before the previous one is handled, so rapid taps
    // start one download request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownLoadImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPickupPlateActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGallery = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
