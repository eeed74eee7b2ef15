package com.torvidex.phoenixashes;

//抽象掉raw例行动作如：stop销毁资源

public interface BasePresenter {
    /**
     * Called from the view's onDestroy so the presenter can stop work tied to that view.
     */
    void unSubscribe();// unsubscribe ;assign null view ;
}
