package com.torvidex.model.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登记需要从别处关闭的 Activity(如 GPS 提示页), 之后按 getLocalClassName() 找到并关闭它.
 * 与 ActivityStack 不同, 这里可登记任何 Activity.
 */
public class ActivityCollector {

	private static final List<Activity> activities = new ArrayList<Activity>();

	private ActivityCollector() {
	}

	/**
	 * 登记一个 Activity
	 */
	public static synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭并移除所有 getLocalClassName() 等于给定名称的 Activity(如 "view.impl.login.GpsAlertActivity");
	 * 已经结束的 Activity 也一并移除.
	 *
	 * @param localClassName 相对于应用包名的类名
	 */
	public static synchronized void removeActivity(String localClassName) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.isFinishing()) {
				iterator.remove();
			} else if (activity.getLocalClassName().equals(localClassName)) {
				iterator.remove();
				activity.finish();
			}
		}
	}
}
