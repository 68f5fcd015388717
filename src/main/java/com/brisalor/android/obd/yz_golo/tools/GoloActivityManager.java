/*
 * Process-wide singleton that holds activities in the order they were added; create lazily builds
 * the shared instance under a lock. finishActivity pops the most recently added screen and
 * finishes it, and does nothing when the stack is empty.
 */
package com.brisalor.android.obd.yz_golo.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open golo screens; finishActivity closes the one on top.
 */
public class GoloActivityManager {
	private static GoloActivityManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized GoloActivityManager create() {
		if (instance == null) {
			instance = new GoloActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivity() {
		if (!activities.isEmpty()) {
			activities.pop().finish();
		}
	}
}
