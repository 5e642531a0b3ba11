/*
 * Keeps a process-wide list of open activities in the order they were added, so any screen can
 * find the newest one or finish activities by class or all at once. The list changes only through
 * addActivity, removeActivity and the finish methods, so an activity that is never removed stays
 * in it. The shared instance is created eagerly when the class loads and is also reachable through
 * the public field.
 */
package com.elrevex.enterprisehouse100.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	public static AppManager instance = new AppManager();

	private final List<Activity> activityStack = new ArrayList<>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 当前Activity（最后一个压入的） */
	public Activity currentActivity() {
		// Returns null rather than throwing when nothing has been added.
		return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
	}

	/** 结束指定类名的Activity */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy so that removing from activityStack inside the loop cannot throw
		// ConcurrentModificationException; every entry of exactly this class is finished, and
		// subclasses are not matched.
		for (Activity activity : new ArrayList<>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	/** 结束所有Activity */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<>(activityStack)) {
			activity.finish();
		}
		// Cleared here so the list is empty at once, without waiting for any later removeActivity
		// calls.
		activityStack.clear();
	}

	/** 退出指定的Activity（调用方随后重新启动它） */
	public void AppExit(Class<?> cls) {
		finishActivity(cls);
	}
}
