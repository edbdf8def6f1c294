/*
 * Keeps the auth token in a memory cache and persists it under PREF_TOKEN in the default
 * SharedPreferences of the Application given to the first getInstance call.
 */
package com.torderel.cashbox.sdk.demo.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

	private static Preferences sInstance;

	private Application application;
	
	private String token = null;

	public static final String PREF_TOKEN = "token";

	public Preferences(Application application) {
		this.application = application;
	}

	public static Preferences getInstance(Application application) {
		if (sInstance == null) {
			sInstance = new Preferences(application);
		}
		return sInstance;
	}

	public String getToken() {
		// A missing token leaves the cache null, so storage is read again on each call until a
		// token is saved.
		if (token == null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
			token = pref.getString(PREF_TOKEN, null);
		}
		return token;
	}

	public void setToken(String value) {
		if (value != null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
			// commit writes synchronously, and the cache changes only when the write succeeds; a
			// null value is ignored.
			boolean result = pref.edit().putString(PREF_TOKEN, value).commit();
			if (result) {
				token = value;
			}
		}
	}
}
