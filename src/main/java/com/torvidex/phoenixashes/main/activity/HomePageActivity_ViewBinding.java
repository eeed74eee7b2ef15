package com.torvidex.phoenixashes.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

/**
 * Binds the views of HomePageActivity and routes the my-order and grab-order buttons to
 * clickMyOrder and clickGrabOrder. unbind undoes both.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  private View btnMyOrderView;

  private View btnGrabOrderView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view id is missing or has another type.
    target.gvHomePageBtnList = Utils.findRequiredViewAsType(source, R.id.gv_home_page_btn_list, "field 'gvHomePageBtnList'", GridView.class);
    target.ehiTitleBar = Utils.findRequiredViewAsType(source, R.id.ehiTitleBar, "field 'ehiTitleBar'", EhiTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_my_order, "field 'btnMyOrder' and method 'clickMyOrder'");
    target.btnMyOrder = Utils.castView(view, R.id.btn_my_order, "field 'btnMyOrder'", TextView.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    btnMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grab_order, "field 'btnGrabOrder' and method 'clickGrabOrder'");
    target.btnGrabOrder = Utils.castView(view, R.id.btn_grab_order, "field 'btnGrabOrder'", TextView.class);
    btnGrabOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGrabOrder();
      }
    });
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvHomePageBtnList = null;
    target.ehiTitleBar = null;
    target.btnMyOrder = null;
    target.btnGrabOrder = null;
    target.imageView3 = null;

    btnMyOrderView.setOnClickListener(null);
    btnMyOrderView = null;
    btnGrabOrderView.setOnClickListener(null);
    btnGrabOrderView = null;
  }
}
