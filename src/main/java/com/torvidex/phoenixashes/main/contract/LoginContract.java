/*
 * Declares the login exchange: the presenter sends a login and recalls saved credentials, and the
 * screen receives the login response or the recalled username and password.
 */
package com.torvidex.phoenixashes.main.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void onPostUserLoginSuccess(PasswordValidatingResponse response);

        void onLoadDriverCompleted(String username, String password);
    }

    interface Presenter extends BasePresenter {
        void postUserLogin(String username, String password, boolean isSave);

        void loadDriver();
    }
}
