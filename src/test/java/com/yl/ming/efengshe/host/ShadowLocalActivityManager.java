/*
 * Stands in for LocalActivityManager so that tab screens get real activities. startActivity builds
 * an id's activity on its first use, caches it by id, and marks it as current. getCurrentActivity
 * and getActivity only read that state.
 */
package com.yl.ming.efengshe.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** The host's part for tabs: each tab's activity is built and resumed by Robolectric. */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, Activity> activities = new HashMap<String, Activity>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		// A repeated id reuses the cached activity, so switching back to a tab does not rebuild
		// it.
		Activity activity = activities.get(id);
		if (activity == null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The class is resolved from the intent's component name, so the intent must name an
			// explicit component.
			activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
			activities.put(id, activity);
		}
		// Set on every call, so current is always the activity of the most recent startActivity.
		current = activity;
		return activity.getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}
}
