package com.torvidex.phoenixashes.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;

/**
 * Binds the views of LoginActivity onto its fields and routes the login button to doLogin.
 * unbind undoes both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view id is missing or has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textViewUser, "field 'textViewUser'", TextInputLayout.class);
    target.textViewPassword = Utils.findRequiredViewAsType(source, R.id.textViewPassword, "field 'textViewPassword'", TextInputLayout.class);
    target.cbSaveInfo = Utils.findRequiredViewAsType(source, R.id.cb_save_info, "field 'cbSaveInfo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    btnLoginView = view;
    // A quick double tap posts one login request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    target.tvVersionLabel = Utils.findRequiredViewAsType(source, R.id.tv_version_label, "field 'tvVersionLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.textViewUser = null;
    target.textViewPassword = null;
    target.cbSaveInfo = null;
    target.btnLogin = null;
    target.tvVersionLabel = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
