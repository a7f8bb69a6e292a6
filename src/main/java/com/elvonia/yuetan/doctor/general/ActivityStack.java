/*
 * Tracks open activities in the order they were pushed, so the app can read the newest one or
 * finish all of them at exit; changes take the write lock.
 */
package com.elvonia.yuetan.doctor.general;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stack to keep track of Activities sequence
 */
class ActivityStack {
	private List<Activity> activities = new ArrayList<Activity>();

	private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	public ActivityStack() {
	}

	/**
	 * Returns the count after adding, e.g. 3 when two activities were already held.
	 */
	public int push(Activity activity) {
		lock.writeLock().lock();
		activities.add(activity);
		lock.writeLock().unlock();
		return activities.size();
	}

	public void finishAll() {
		if (activities.size() == 0)
			return;
		lock.writeLock().lock();
		// Takes from the front of the list, so activities finish oldest first until the list is
		// empty.
		while (activities.size() > 0) {
			Activity activity = activities.get(0);
			activities.remove(activity);
			activity.finish();
		}
		lock.writeLock().unlock();
	}

	public int remove(Activity activity) {
		if (activities.size() == 0)
			return 0;
		lock.writeLock().lock();
		activities.remove(activity);
		lock.writeLock().unlock();
		return activities.size();
	}

	public Activity top() {
		if (activities != null && activities.size() > 0) {
			return activities.get(activities.size() - 1);
		}
		return null;
	}
}
