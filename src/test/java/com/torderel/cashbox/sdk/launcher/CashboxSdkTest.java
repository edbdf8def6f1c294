/*
 * Tests the cashbox SDK's Cashbox under Robolectric, each test starting from dropped singletons. A
 * test either registers against an activity with no plugin installed, or uses connected() to
 * install the plugin at version 12, bind it and let time pass. Trading and auth callbacks append
 * arrays to results, and lastStatus reads the status from the newest one. Plugin answers come
 * either from direct calls on mPayResultInterface or from running the plugin's activity through
 * CashboxHost.runPlugin. Host.waitFor drains the main looper so that posted callbacks have run
 * before the assertions.
 */
package com.torderel.cashbox.sdk.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Parcelable;

import com.torderel.cashbox.sdk.demo.util.AuthUtil;
import com.torderel.cashbox.sdk.demo.util.Preferences;
import com.torderel.cashbox.sdk.service.PayService;
import com.yl.ming.efengshe.host.CashboxHost;
import com.yl.ming.efengshe.host.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The SDK's own rules: startTrading's checks, result parsing, auth, unRegist and release. */
@RunWith(RobolectricTestRunner.class)
public class CashboxSdkTest {
	/**
	 * The Robolectric application; its shadow records the service connections that unRegist is
	 * checked against and the started activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Trading entries hold {status, errorCode, errorMsg} and auth entries hold {status, token,
	 * errorMsg}, so index 1 means something different for each kind.
	 */
	private final List<Object[]> results = new ArrayList<Object[]>();
	/**
	 * Dereferences errorMsg unconditionally, so the SDK must pass a non-null ErrorMsg even on
	 * success, or the callback throws NullPointerException.
	 */
	private final TradingStateCallback trading = new TradingStateCallback() {
		@Override
		public void onTradingCallback(int status, JSONObject result, Parcelable sign, ErrorMsg errorMsg) {
			results.add(new Object[] { status, errorMsg.getErrorCode(), errorMsg.getErrorMsg() });
		}
	};
	private final AuthCallback auth = new AuthCallback() {
		@Override
		public void onAuthCallback(int status, String token, ErrorMsg errorMsg) {
			results.add(new Object[] { status, token, errorMsg.getErrorMsg() });
		}
	};

	/**
	 * Without this, Cashbox.regist could hand back the previous test's instance, with its
	 * connection and last-trade time.
	 */
	@Before
	public void newProcess() throws Exception {
		CashboxHost.newProcess();
	}

	/** The SDK's caller: an activity. */
	private static Activity caller() {
		// setup() drives create, start, postCreate and resume, so the caller is a resumed activity
		// as in a real app.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Order matters: the plugin must be installed and its service registered before regist binds.
	 * Waiting for mConnected then ensures the callback was registered, and passing time keeps the
	 * first trade from being refused as a repeat.
	 */
	private Cashbox connected() throws InterruptedException {
		CashboxHost.installPlugin(12);
		Cashbox cashbox = Cashbox.regist(caller());
		Host.waitFor(CashboxHost::connected);
		CashboxHost.secondsPass();
		return cashbox;
	}

	/** A token is kept out of the system log. */
	private static void assertNoLogHas(String token) {
		// Checks every entry ShadowLog captured, from any tag and level.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains(token));
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when no callback has arrived yet, so it is only called
	 * after one is expected.
	 */
	private int lastStatus() {
		return (Integer) results.get(results.size() - 1)[0];
	}

	@Test
	public void startTradingChecksItsArgumentsAndTheConnection() throws Exception {
		// No plugin is installed here, so a valid trade must neither call back nor start any
		// activity.
		Cashbox cashbox = Cashbox.regist(caller());
		CashboxHost.secondsPass();
		cashbox.startTrading("app", "key", "D1", null, 100, 1, trading);
		assertTrue(results.isEmpty());
		assertNull(Host.nextStarted());

		// Once connected, a negative amount is refused with a toast and no callback, while an
		// empty order number gives status 1003, as does tradeType 3 with an empty fourth argument.
		cashbox = connected();
		cashbox.startTrading("app", "key", "D1", null, -1, 1, trading);
		assertEquals("金额不能为负数", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());
		cashbox.startTrading("app", "key", "", null, 100, 1, trading);
		assertEquals(1003, lastStatus());
		cashbox.startTrading("app", "key", "D1", "", 100, 3, trading);
		assertEquals(1003, lastStatus());

		// A valid trade starts the plugin with method_name "trade"; a second trade right after
		// starts nothing, because no time has passed since the first.
		cashbox.startTrading("app", "key", "D1", null, 100, 1, trading);
		assertEquals("trade", Host.nextStarted().getStringExtra("method_name"));
		cashbox.startTrading("app", "key", "D2", null, 100, 1, trading);
		assertNull(Host.nextStarted());

		// checkActivities(true) makes Robolectric's startActivity throw for an intent that
		// resolves to no activity, and the SDK reports that failure as status -3.
		CashboxHost.secondsPass();
		shadowOf(app).checkActivities(true);
		cashbox.startTrading("app", "key", "D3", null, 100, 1, trading);
		assertEquals(-3, lastStatus());
	}

	@Test
	public void payResultsAreParsedIntoStatuses() throws Exception {
		Cashbox cashbox = connected();
		// Sets the trading callback that payResultCallback later reports to, without running the
		// plugin.
		cashbox.reqeustTransactionDetail("CB1", trading);
		String[] messages = { "", "not json", "{\"paySuccess\":true}", "{\"paySuccess\":false,\"errorCode\":\"E1004\"}",
				"{\"errorCode\":\"E1003\"}" };
		// Traced pairwise: an empty message gives -1 and non-JSON gives -2. paySuccess true gives
		// 0, paySuccess false with E1004 gives 1001, and a lone errorCode gives 1002.
		int[] statuses = { -1, -2, 0, 1001, 1002 };
		for (int i = 0; i < messages.length; i++) {
			cashbox.mPayResultInterface.payResultCallback(messages[i]);
			Host.waitFor(() -> true);
			assertEquals(statuses[i], lastStatus());
		}
		// The errorCode from the last message reaches ErrorMsg unchanged.
		assertEquals("E1003", results.get(results.size() - 1)[1]);
		// Unlike payResultCallback, an empty message here also gives -2. The status is read
		// without draining the looper, so this result arrives synchronously.
		for (String message : new String[] { "", "not json" }) {
			cashbox.mPayResultInterface.retResultCallback(message, null);
			assertEquals(-2, lastStatus());
		}
	}

	@Test
	public void authReportsAMissingOrUnboundPluginAndPassesOnItsAnswer() throws Exception {
		// With no plugin package, auth reports 2008; with the package but no bound service it
		// reports 2009.
		Cashbox cashbox = Cashbox.regist(caller());
		cashbox.authWithAPIKey("key", auth);
		assertEquals(2008, lastStatus());
		CashboxHost.installPlugin(12);
		cashbox.authWithAPIKey("key", auth);
		assertEquals(2009, lastStatus());

		CashboxHost.newProcess();
		cashbox = connected();
		cashbox.authWithAPIKey("key", auth);
		// The plugin's login activity always refuses auth, so the answer it sends back is 2003.
		CashboxHost.runPlugin();
		assertEquals(2003, lastStatus());
		// A status of 2001 hands the token to the callback; this result is posted, hence the
		// waitFor.
		cashbox.mPayResultInterface.authResultCallback("{\"status\":2001,\"token\":\"t1\"}");
		Host.waitFor(() -> lastStatus() == 2001);
		assertEquals("t1", results.get(results.size() - 1)[1]);
		assertNoLogHas("t1");
		cashbox.mPayResultInterface.authResultCallback("{\"status\":2002}");
		Host.waitFor(() -> lastStatus() == 2002);
	}

	@Test
	public void authUtilKeepsTheTokenOnlyOnSuccess() {
		// The callback AuthUtil exposes is driven directly, so no plugin is involved here.
		AuthCallback callback = AuthUtil.getInstance(app, app).getmAuthCallback();
		callback.onAuthCallback(AuthCallback.STATUS_AUTH_FAILD, null, new ErrorMsg("E", "refused"));
		assertEquals("refused", ShadowToast.getTextOfLatestToast());
		assertNull(Preferences.getInstance(app).getToken());
		// A separately constructed Preferences reads the token back, so it is held in shared
		// preferences storage and not only in the singleton.
		callback.onAuthCallback(AuthCallback.STATUS_AUTH_SUCCESS, "t2", new ErrorMsg());
		assertEquals("t2", new Preferences(app).getToken());
		assertNoLogHas("t2");
	}

	@Test
	public void unRegistUnbindsAndReleaseDropsThePluginCallback() throws Exception {
		Cashbox cashbox = connected();
		// PayService.sCallback is set through registCallback when the SDK connects and cleared
		// through its release().
		Field callback = PayService.class.getDeclaredField("sCallback");
		callback.setAccessible(true);
		assertTrue(callback.get(null) != null);
		cashbox.reqeustTransactionDetail("CB1", trading);
		cashbox.mPayResultInterface.payResultCallback("{\"paySuccess\":true}");
		// The parsed result is posted to the main looper, so release() before the looper runs
		// means the callback never fires.
		cashbox.release(); // before the posted result runs: it is dropped
		assertNull(callback.get(null));
		Host.waitFor(() -> true);
		assertTrue(results.isEmpty());
		// After release the SDK still parses and delivers results that are fed to it directly.
		cashbox.reqeustTransactionDetail("CB1", trading);
		cashbox.mPayResultInterface.payResultCallback("{\"paySuccess\":true}");
		Host.waitFor(() -> !results.isEmpty());
		assertEquals(0, lastStatus());
		cashbox.unRegist();
		// unRegist unbinds exactly the one connection that regist bound, leaving none bound.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
