package com.torvidex.phoenixashes;

/**
 * Older presenter contract: start begins work, and unSubscribe releases it.
 */
public interface OldBasePresenter {
    void start();
    void unSubscribe();// unsubscribe ;return  null view ;
}
