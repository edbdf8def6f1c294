/*
 * Runs the cashbox demo's order flows under Robolectric, where CashboxHost gives each test a new
 * process and a plugin to install, bind and run. Most tests go from IndexActivity to the confirm
 * and pay screens through payScreen. pay then submits the order, runs the plugin, and reads the
 * saved Order back through OrderDao. Screens started along the way are taken with Host.next and
 * Host.nextStarted. Refusals are read from the latest toast or from a result text view. Several
 * views are found by R.string ids.
 */
package com.torderel.cashbox.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.cashbox.sdk.db.OrderDao;
import com.torderel.cashbox.sdk.demo.entity.Order;
import com.torderel.cashbox.sdk.demo.view.PayTypeView;
import com.torderel.cashbox.sdk.launcher.Cashbox;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.CashboxHost;
import com.yl.ming.efengshe.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

/** The cashbox demo's jobs, each from IndexActivity on the plugin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashboxDemoTest {

	@Before
	public void newProcess() throws Exception {
		CashboxHost.newProcess();
	}

	private IndexActivity index() throws InterruptedException {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		Host.waitFor(() -> true);
		return index;
	}

	/** Index → confirm order with amount → pay with the first pay type (刷卡支付). */
	private OrderPayActivity payScreen(String amount) throws InterruptedException {
		index().findViewById(R.string.laiwang_client_inavailable).performClick();
		ConfirmOrderActivity confirm = Host.next(ConfirmOrderActivity.class);
		((EditText) confirm.findViewById(R.string.pull_to_refresh_refreshing_label)).setText(amount);
		confirm.findViewById(R.string.pull_to_refresh_from_bottom_pull_label).performClick();
		return Host.next(OrderPayActivity.class);
	}

	private Order pay(String amount) throws InterruptedException {
		OrderPayActivity pay = payScreen(amount);
		CashboxHost.secondsPass();
		pay.findViewById(R.id.submit).performClick();
		// After runPlugin the demo must move on to OrderListActivity, which Host.next checks.
		CashboxHost.runPlugin();
		Host.next(OrderListActivity.class);
		List<Order> orders = new OrderDao(pay).getOrderList();
		// The newest order is taken as the last one the DAO lists.
		return orders.get(orders.size() - 1);
	}

	@Test
	public void startBindsThePluginAndLeavesAnInstalledOneAlone() throws Exception {
		CashboxHost.installPlugin(12);
		index();
		assertTrue(CashboxHost.connected());
		// Waits three and a half seconds of real time before checking that nothing was started, so
		// an installed plugin is not followed by an installer later either.
		Thread.sleep(3500);
		Host.waitFor(() -> true);
		assertNull(Host.nextStarted());
	}

	@Test
	public void startInstallsAMissingPluginThenBindsIt() throws Exception {
		index();
		// With no plugin installed the demo is not bound at first, and it goes on to start an
		// installer.
		assertFalse(CashboxHost.connected());
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent installer = CashboxHost.runInstaller();
		// The installer, in its own process, can open only a granted content URI.
		assertEquals(ContentResolver.SCHEME_CONTENT, installer.getData().getScheme());
		assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(installer.getData())) {
			// The APK behind the URI must hold at least one byte.
			assertTrue(apk.read() != -1);
		}
		// The test ends only when the demo is bound to the newly installed plugin.
		Host.waitFor(CashboxHost::connected);
	}

	@Test
	public void confirmOrderHandsTheAmountOn() throws Exception {
		CashboxHost.installPlugin(12);
		OrderPayActivity pay = payScreen("1200");
		// The pay screen shows the amount exactly as typed.
		assertEquals("1200", ((TextView) pay.findViewById(R.id.payMoney)).getText().toString());
		new PayTypeView(pay, Robolectric.buildAttributeSet().build()); // a row from a layout has no pay type yet
	}

	@Test
	public void payRecordsTheTradeAndShowsAFailureAndANegativeOrUnreadableAmountSendsNothing() throws Exception {
		CashboxHost.installPlugin(12);
		Order order = pay("1200");
		assertEquals("1200", order.getmAmount());
		assertEquals("刷卡支付", order.getmPayType());
		assertEquals("交易成功", order.getmTradeStatus());
		assertTrue(order.getmCbTradeNo().startsWith("CB"));
		assertTrue(order.getmOutTradeNo().startsWith("D"));

		OrderPayActivity negative = payScreen("-5");
		CashboxHost.secondsPass();
		negative.findViewById(R.id.submit).performClick();
		// A negative amount is refused with a toast, and nothing is started.
		assertEquals("金额不能为负数", ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextStarted());
		// A lone minus sign and twenty nines are both refused as badly formed, and again nothing
		// is started.
		for (String unreadable : new String[] { "-", "99999999999999999999" }) {
			OrderPayActivity refused = payScreen(unreadable);
			CashboxHost.secondsPass();
			refused.findViewById(R.id.submit).performClick();
			assertEquals("金额格式不正确", ShadowToast.getTextOfLatestToast());
			assertNull(Host.nextStarted());
		}

		OrderPayActivity unreachable = payScreen("10");
		CashboxHost.secondsPass();
		// checkActivities(true) makes Robolectric refuse to start an intent that no known activity
		// handles, so the plugin cannot be reached and the demo shows its error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		unreachable.findViewById(R.id.submit).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("trading plug not install"));
	}

	@Test
	public void orderListShowsSavedOrdersAndOpensTheirDetail() throws Exception {
		CashboxHost.installPlugin(12);
		index().findViewById(R.string.sinaweibo).performClick();
		OrderListActivity empty = Host.next(OrderListActivity.class);
		// The order list is empty before any payment.
		assertEquals(0, ((ListView) empty.findViewById(R.string.kakaostory_client_inavailable)).getCount());

		Order order = pay("300");
		// A new list screen is built so that it reads the order saved since the first list opened.
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.string.kakaostory_client_inavailable);
		assertEquals(1, listView.getCount());
		listView.performItemClick(null, 0, 0);
		OrderDetailActivity detail = Host.next(OrderDetailActivity.class);
		// The detail shows the cashbox trade number of the tapped order.
		assertEquals(order.getmCbTradeNo(), ((TextView) detail.findViewById(R.string.yixin_client_inavailable)).getText().toString());
	}

	private OrderDetailActivity detail(Order order) {
		// Opens the detail screen with the Order passed under the extra key order.
		return Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", order)).setup().get();
	}

	@Test
	public void repealMarksTheOrderAndARefusedRepealSaysSo() throws Exception {
		CashboxHost.installPlugin(12);
		Order order = pay("500");
		OrderDetailActivity detail = detail(order);
		CashboxHost.secondsPass();
		// The shake2share view starts the repeal, and after the plugin runs the demo returns to
		// the order list.
		detail.findViewById(R.string.shake2share).performClick();
		CashboxHost.runPlugin();
		Host.next(OrderListActivity.class);
		Order repealed = new OrderDao(detail).getOrderByID(order.getId());
		assertEquals("已撤销", repealed.getmTradeStatus());
		// A repealed order's detail hides the repeal view.
		assertEquals(View.GONE, detail(repealed).findViewById(R.string.shake2share).getVisibility());

		// With a changed trade number the plugin refuses the repeal, and the refusal shows in the
		// weibo_oauth_regiseter text view.
		order.setmCbTradeNo("CB99999999");
		OrderDetailActivity refused = detail(order);
		CashboxHost.secondsPass();
		refused.findViewById(R.string.shake2share).performClick();
		CashboxHost.runPlugin();
		assertEquals("撤销失败", ((TextView) refused.findViewById(R.string.weibo_oauth_regiseter)).getText().toString());
	}

	@Test
	public void queryIsOfferedForCardOrdersAndAsksThePlugin() throws Exception {
		CashboxHost.installPlugin(12);
		Order order = pay("700");
		OrderDetailActivity detail = detail(order);
		CashboxHost.secondsPass();
		detail.findViewById(R.string.select_one_plat_at_least).performClick();
		// The query goes out as a started intent that names the method and the trade number.
		Intent query = Host.nextStarted();
		assertEquals("query", query.getStringExtra("method_name"));
		assertEquals(order.getmCbTradeNo(), query.getStringExtra("tradeNo"));

		order.setmPayType("微信支付");
		// The query view is hidden once the order has a different pay type.
		assertEquals(View.GONE, detail(order).findViewById(R.string.select_one_plat_at_least).getVisibility());
		assertTrue(Cashbox.getInstance().checkPlugInstall());
	}
}
