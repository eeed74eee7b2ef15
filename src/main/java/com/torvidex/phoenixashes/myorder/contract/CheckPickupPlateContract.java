/*
 * Declares a view with no callbacks of its own and a presenter that downloads an image from a
 * given URL.
 */
package com.torvidex.phoenixashes.myorder.contract;

import com.torvidex.phoenixashes.BasePresenter;
import com.torvidex.phoenixashes.BaseView;

/**
 * 查看提车牌模块mvp契约类
 **/
public interface CheckPickupPlateContract {
    interface View extends BaseView<Presenter>{

    }

    interface Presenter extends BasePresenter{

        //下载接机牌图片
        void downLoadImage(String url);

    }
}
