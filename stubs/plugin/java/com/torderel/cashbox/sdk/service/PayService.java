/*
 * Stand-in for the cashbox plugin app's PayService (a card-payment device's app, not rebuilt
 * here): the binder that Cashbox binds through TORDERELInterface. It keeps the result callback
 * that registCallback gives it, through which PluginLoginActivity answers; release drops it.
 */
package com.torderel.cashbox.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayService extends Service {

	static TORDERELResultInterface sCallback;

	private final TORDERELInterface.Stub binder = new TORDERELInterface.Stub() {
		@Override
		public int getSdkVersionCode() {
			return 12;
		}

		@Override
		public String getSdkVersionName() {
			return "1.2";
		}

		@Override
		public void registCallback(TORDERELResultInterface callback) {
			sCallback = callback;
		}

		@Override
		public void release() {
			sCallback = null;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
