/*
 * View-layer callback that receives a numeric message code with an arbitrary payload.
 */
package com.torvidex.model.util.baidutrace.track.view;

/**
 * <p>文件描述：com.torvidex.model.util.baidutrace.track.view 的View 层的抽象<p>
 */

public interface TrackView {
    public void sendMessage(int what,Object data);
}
