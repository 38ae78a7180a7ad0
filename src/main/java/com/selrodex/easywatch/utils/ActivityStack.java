/*
 * Keeps one process-wide list of open activities so they can be finished together; activities
 * register with addActivity and unregister with removeActivity, and exitApp asks each listed one
 * to finish before ending the process.
 */
package com.selrodex.easywatch.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理应用所有打开的 activity
 * 
 */
public class ActivityStack {
	private static ActivityStack instance = new ActivityStack();
	private List<Activity> activities = new LinkedList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {

		for (Activity act : activities) {
			act.finish();
		}
	}

	public void exitApp(){
		finishAll();
		System.exit(0);
	}

	public void logActivities() {
		LogUtils.log(activities.toString());
	}
}
