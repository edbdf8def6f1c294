package com.yl.ming.efengshe.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.torderel.cashbox.sdk.db.DBHelper;
import com.torderel.cashbox.sdk.demo.util.AuthUtil;
import com.torderel.cashbox.sdk.demo.util.Preferences;
import com.torderel.cashbox.sdk.launcher.Cashbox;
import com.torderel.cashbox.sdk.service.PayService;
import com.torderel.cashbox.sdk.service.PluginLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The host's part for the cashbox plugin: its package, its service and its activity. */
public class CashboxHost {
	public static final String PLUGIN = "com.torderel.cashbox.sdk";
	public static final String LOGIN_ACTION = "com.torderel.cashbox.sdk.login";

	/** A new process for the SDK and the demo: their singletons are dropped. */
	public static void newProcess() throws ReflectiveOperationException {
		for (Class<?> cls : new Class<?>[] { Cashbox.class, DBHelper.class, Preferences.class, AuthUtil.class }) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.getType() == cls) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Whether Cashbox has bound the plugin's service and registered its callback. */
	public static boolean connected() {
		try {
			Field field = Cashbox.class.getDeclaredField("mConnected");
			field.setAccessible(true);
			return field.getBoolean(Cashbox.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets more than a second pass, so that the next trade is not taken for a double tap. */
	public static void secondsPass() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The plugin's package at versionCode, and its PayService for binding. */
	public static void installPlugin(int versionCode) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = PLUGIN;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(PLUGIN, PLUGIN + ".service.PayService"),
				Robolectric.buildService(PayService.class).create().get().onBind(null));
	}

	/** Runs the next started activity, which must be the plugin's, as the stand-in's activity. */
	public static void runPlugin() throws InterruptedException {
		Intent intent = Host.nextStarted();
		assertNotNull("the plugin was not started", intent);
		assertEquals(LOGIN_ACTION, intent.getAction());
		Robolectric.buildActivity(PluginLoginActivity.class, intent).create();
		Host.waitFor(() -> true);
	}

	/** Answers the installer's ACTION_VIEW: installs the package and sends ACTION_PACKAGE_ADDED. */
	public static Intent runInstaller() {
		Intent intent = Host.nextStarted();
		assertNotNull("the installer was not started", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		installPlugin(12);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLUGIN)));
		return intent;
	}
}
