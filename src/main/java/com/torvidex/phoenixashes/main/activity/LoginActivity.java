/*
 * Login screen for drivers. onCreate reads whether auto-login is switched off, builds the
 * presenter and asks it for the saved driver. onLoadDriverCompleted fills the fields and, with a
 * saved password, can log in at once. The login button sends the field text and the save checkbox
 * to the presenter. On success, vendor drivers go to OutMyCarActivity and others to
 * HomePageActivity. The back key asks for confirmation before closing.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.main.contract.LoginContract;
import com.torvidex.phoenixashes.main.presenter.LoginPresenter;
import com.torvidex.view.impl.login.main.myorder.detail.OutMyCarActivity;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;

public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    public static final String CLOSE_APP_TAG = "closeAppTag";
    public static final String IS_CLOSE_AUTO_LOGIN = "isCloseAutoLogin";//是否自动登录
    /**
     * Static, so it lives as long as the process; every onCreate resets it from the
     * IS_CLOSE_AUTO_LOGIN extra, which defaults to false.
     */
    public static boolean isClosed = false;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.textViewUser)
    TextInputLayout textViewUser;//司机编号
    @BindView(R.id.textViewPassword)
    TextInputLayout textViewPassword;//司机密码
    @BindView(R.id.cb_save_info)
    CheckBox cbSaveInfo;//保存用户和密码
    @BindView(R.id.btn_login)
    Button btnLogin;//登录
    @BindView(R.id.tv_version_label)
    TextView tvVersionLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvVersionLabel.setText("版本号: v".concat("2.0.6"));
        isClosed = getIntent().getBooleanExtra(IS_CLOSE_AUTO_LOGIN, false);
        new LoginPresenter(this);
        presenter.loadDriver();
    }

    @OnClick(R.id.btn_login)
    void doLogin() {
        // The third argument is whether the user name and password should be saved.
        presenter.postUserLogin(textViewUser.getEditText().getText().toString(), textViewPassword.getEditText().getText().toString(), cbSaveInfo.isChecked());
    }

    @Override
    public void onPostUserLoginSuccess(PasswordValidatingResponse passwordValidatingResponse) {
        Intent intent = new Intent();
        // The vendor branch does not call finish, so back from OutMyCarActivity returns here; the
        // home branch finishes login.
        if (passwordValidatingResponse.isIsVendor()) {
            //判断是否是外协司机，是外协司机就调转会外协页面
            YHYYUtils.saveOutDriver(this,true);
            intent.setClass(this, OutMyCarActivity.class);
            startActivity(intent);
        } else {
            YHYYUtils.saveOutDriver(this,false);
            intent.setClass(this, HomePageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onLoadDriverCompleted(String driveNo, String password) {
        // The password is filled only if a driver number exists. Auto-login needs both values and
        // isClosed false; from HomePage's title-bar button the fields are prefilled but no login
        // is sent.
        if (!TextUtils.isEmpty(driveNo)) {
            textViewUser.getEditText().setText(driveNo);
            if (!TextUtils.isEmpty(password)) {
                textViewPassword.getEditText().setText(password);
                cbSaveInfo.setChecked(true);
                if (!isClosed) {
                    presenter.postUserLogin(driveNo, password, true);//登录
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so the default back handling never
        // finishes the screen; other keys go to super.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyDown();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void onBackKeyDown() {
        // The right button finishes the activity; the left button's handler is empty.
        dialogFactory.showConfirmDialog("确认退出", "确认", new EhiConfirmDialog.ConfirmBtnListener() {
            @Override
            public void onClickLeftBtn(View v) {
            }

            @Override
            public void onClickRightBtn(View v) {
                finish();
            }
        },CLOSE_APP_TAG);
    }

}
