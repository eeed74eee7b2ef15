package com.torvidex.model.messages;

import android.view.View;

/**
 * 接口Message参数解析
 *
 */
public final class MessageParameter {

    /**当前页面 */
    public int activityType = 0;
    /**请求连接 */
    public int httpType = OldURLFactory.HTTP_GET;
    /**操作类型 */
    public int msgType = 0;
    /**传递的参数 */
    public Object tag = 0;
	/**
	 * Starts empty; reset() clears it back to "".
	 */
	public String errorInfo = "";
    /**是否请求成功 */
	public boolean isSuccess = false;  
    /**操作组件 */
	public View operateView = null;

	/**
	 * 参数重置
	 */
	public void reset() {
		// Clears only msgType, errorInfo and isSuccess. activityType, httpType, tag and
		// operateView keep their previous values.
		msgType = 0;
		errorInfo = "";
		isSuccess = false;
	}
	
	/**
	 * 操作组件可用
	 */
	public void currViewEnabled() {
		// The null checks make both enable and disable calls no-ops when no view is attached.
		if (operateView != null) {
			operateView.setEnabled(true);
		}
	}
	
	/**
	 * 操作组件不可用
	 */
	public void currViewDisable() {
		if (operateView != null) {
			operateView.setEnabled(false);
		}
	}
}
