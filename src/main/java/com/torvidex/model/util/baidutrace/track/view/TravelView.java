/*
 * View-layer callback for coded messages, plus a request to switch to the track view.
 */
package com.torvidex.model.util.baidutrace.track.view;

public interface TravelView {
    public void sendMessage(int what, Object obj);

    //跳转到轨迹
    void turnToTrack();
}
