/*
 * Declares a second-level menu exchange: the presenter loads menu keys and turns a clicked key
 * into an Intent, which the screen receives.
 */
package com.torvidex.phoenixashes.main.contract;

import android.content.Intent;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

import java.util.List;

public interface SecondLevelMenuContract {
    interface View extends BaseView<Presenter> {
        void onLoadSuccess(List<String> menuKeys);

        void onClickCompleted(Intent intent);
    }

    interface Presenter extends BasePresenter {
        void onLoad();

        void onClick(String menuKey);
    }
}
