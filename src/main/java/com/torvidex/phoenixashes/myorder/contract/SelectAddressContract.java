/*
 * Declares a one-call location contract. The onLocation request is answered with a Baidu
 * BDLocation on success or with a throwable on failure.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.baidu.location.BDLocation;
import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

/**
 * 选择地址模块MVP契约类
 */
public interface SelectAddressContract {
    interface View extends BaseView<Presenter> {
        void onLocationFail(Throwable throwable);

        void onLocationSuccess(BDLocation location);
    }
    interface Presenter extends BasePresenter {
        void onLocation();
    }
}
