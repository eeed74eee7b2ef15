package com.torvidex.phoenixashes;

import android.app.Activity;
import android.app.Dialog;

import com.torvidex.phoenixashes.utils.DialogUtil;

/**
 * 旧版页面基类（不走 RxAppCompatActivity），配合 OldRetrofitPresenter 使用。
 * presenter 在构造时通过 setRetrofitPresenter 注入到 retrofitPresenter；
 * 加载进度用 DialogUtil.progressDialog，页面销毁时取消订阅并关闭进度框。
 */
public class OldBaseActivity extends Activity implements OldBaseView {

    protected OldBasePresenter retrofitPresenter;

    private Dialog progressDialog;

    @Override
    public void setRetrofitPresenter(OldRetrofitPresenter presenter) {
        retrofitPresenter = presenter;
    }

    @Override
    public void showRetrofitProgress(int code) {
        if (isFinishing()) {
            return;
        }
        // 第一次创建并显示，之后复用同一个进度框
        if (progressDialog == null) {
            progressDialog = DialogUtil.progressDialog(this);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideRetrofitProgress(int code) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (retrofitPresenter != null) {
            retrofitPresenter.unSubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
