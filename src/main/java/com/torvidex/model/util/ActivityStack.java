/*
 * Keeps a process-wide stack of TemplateActivity instances in a static Stack, so screens can be
 * finished one at a time, from the top, or all at once. pushActivity must run before any other
 * method, because it is the only place that creates the stack. getScreenManager hands out a lazily
 * made singleton, but the stack is static and shared by every caller.
 */
package com.torvidex.model.util;

import android.app.ActivityManager;
import android.content.Context;

import com.torvidex.view.Template.TemplateActivity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityStack {

	private static Stack<TemplateActivity> activityStack;

	private static ActivityStack instance;

	private ActivityStack() {
	}

	/**
	 * 单例模式
	 */
	public static ActivityStack getScreenManager() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 关闭最后页（不从堆栈中移除）
	 */
	public void popActivity() {
		// Finishes the top activity but leaves it in the stack, because lastElement reads it
		// without popping it.
		TemplateActivity activity = activityStack.lastElement();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 移除一个Activity
	 */
	public static void popActivity(TemplateActivity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 获取当前Activity对象
	 */
	public static TemplateActivity getCurrentActivity() {
		TemplateActivity activity = activityStack.lastElement();// Vector的最后一个对象
		return activity;
	}

	/**
	 * 将当前Activity对象推到activity堆栈
	 */
	public static void pushActivity(TemplateActivity activity) {
		if (activityStack == null) {
			activityStack = new Stack<TemplateActivity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 关闭除栈顶外的所有Activity，清空堆栈，再关闭传入的Activity
	 */
	public static void popAllActivity(TemplateActivity activity) {
		// The loop stops one short of the top. With [A, B, C] the size is 2, so A and B are
		// finished and C is not. The stack is then emptied, and only the passed activity is
		// finished.
		int size = activityStack.size() - 1;
		for (int i = 0; i < size; i++) {
			TemplateActivity templateActivity = activityStack.get(i);
			templateActivity.finish();
		}
		activityStack.removeAllElements();
		activity.finish();
	}
	
	
	public static int stackSize(){
		return activityStack.size();
	}
	
	public static TemplateActivity getStack(int index) {
		// An index out of range, including a negative one, gives null instead of throwing.
		if(index >= 0&&index<activityStack.size()){
			return activityStack.get(index);
		}else{
			return null;
		}
	}
	
	public static String getRunningActivityName(Context context){
		return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
	}
}
