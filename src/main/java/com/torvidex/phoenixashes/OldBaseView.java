/*
 * View contract paired with OldRetrofitPresenter, showing and hiding progress per request code.
 */
package com.torvidex.phoenixashes;

public interface OldBaseView {
    void setRetrofitPresenter(OldRetrofitPresenter presenter);

    void showRetrofitProgress(int code);//显示加载的指示项

    void hideRetrofitProgress(int code); //隐藏加载的指示项
}
