/*
 * Process-wide holder of one AuthCallback. On STATUS_AUTH_SUCCESS the callback keeps the token in
 * memory and persists it through Preferences. On any other status it logs the error message and
 * shows it as a toast. getmAuthCallback hands the callback to an auth call such as
 * Cashbox.authWithAPIKey.
 */
package com.torderel.cashbox.sdk.demo.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torderel.cashbox.sdk.launcher.AuthCallback;
import com.torderel.cashbox.sdk.launcher.ErrorMsg;

public class AuthUtil {

	private static AuthUtil instance;

	private String mToken;
	private Context context;
	private Application application;

	private AuthCallback mAuthCallback = new AuthCallback() {

		@Override
		public void onAuthCallback(int status, String token,ErrorMsg errorMsg) {

			switch (status) {
			case AuthCallback.STATUS_AUTH_SUCCESS:
				mToken = token;
				Log.d("debug", "auth success");
				Preferences.getInstance(application).setToken(mToken);
				break;

			default:
				Log.d("debug", errorMsg.getErrorMsg());
				Toast.makeText(context, errorMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};

	private AuthUtil(Context context,Application application) {
		this.context = context;
		this.application = application;
	}

	/**
	 * The first call fixes the context and application used by the callback; later calls return
	 * that same instance and ignore their arguments.
	 */
	public static AuthUtil getInstance(Context context,Application application) {
		if (instance == null) {
			instance = new AuthUtil(context,application);
		}
		return instance;
	}
	
	public AuthCallback getmAuthCallback() {
		return mAuthCallback;
	}

}
