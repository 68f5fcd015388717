/*
 * Base for UI-bound result handlers. It holds its Activity, and optionally its Fragment, only
 * through weak references, so a pending request does not keep the screen alive. Results are posted
 * to the UI thread only while the host is still usable; otherwise they are dropped silently.
 * getTag supplies the object used to tag requests for that screen and to cancel them later.
 */
package com.selvenor.service.listener;

import android.app.Activity;
import android.app.Fragment;

import com.selvenor.transport.model.response.error.ErrorCode;

import java.lang.ref.WeakReference;

public abstract class UICallbackListener<T> {

	private WeakReference<Activity> mWeakActivity = null;
	private WeakReference<Fragment> mWeakFragment = null;

	public UICallbackListener(Activity activity) {
		mWeakActivity = new WeakReference<Activity>(activity);
	}

	public UICallbackListener(Fragment fragment) {
		// The activity is captured now, so a fragment not yet attached gives a null reference, and
		// runOnUIThread then drops every result.
		mWeakActivity = new WeakReference<Activity>(fragment.getActivity());
		mWeakFragment = new WeakReference<Fragment>(fragment);
	}

	public void runOnUIThread(Runnable runnable) {

		if (mWeakFragment == null) {
			if (mWeakActivity.get() != null && !mWeakActivity.get().isFinishing()) {
				mWeakActivity.get().runOnUiThread(runnable);
			}
		} else {
			if (mWeakActivity.get() != null && !mWeakActivity.get().isFinishing()) {
				if (mWeakFragment.get() != null && mWeakFragment.get().isAdded()) {
					mWeakActivity.get().runOnUiThread(runnable);
				}
			}
		}
	}

	public abstract void handleSuccess(T response);

	public abstract void handleError(ErrorCode e);

	public Object getTag() {

		if (mWeakFragment != null && mWeakFragment.get() != null) {
			return mWeakFragment.get();
		} else if (mWeakActivity != null && mWeakActivity.get() != null) {
			return mWeakActivity.get();
		} else {
			// With both references cleared, a fresh object is returned, which matches no queued
			// request when cancelling.
			return new Object();
		}
	}
}
