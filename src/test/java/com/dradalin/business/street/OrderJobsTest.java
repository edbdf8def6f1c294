/*
 * Drives the order screens of the merchant app against the server that MerchantTestBase starts,
 * and each test first logs in with the seed account. The tests open screens directly with open,
 * click views, and wait through Host.waitFor until replies fill the lists. They then follow each
 * started intent through Host.nextStarted. Team-buy list counts include two extra rows that the
 * pull-to-refresh list keeps around its items, so position 1 is the first order. The POS and
 * electricity lists have no extra rows and start at position 0.
 */
package com.dradalin.business.street;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.bill.BillInfoActivity;
import com.dradalin.business.street.activity.order.CustomersOrderActivity;
import com.dradalin.business.street.activity.order.CustomersOrderDetailActivity;
import com.dradalin.business.street.activity.order.ElectricitySupplierOrderActivity;
import com.dradalin.business.street.activity.order.PosOrderActivity;
import com.dradalin.business.street.activity.tab.OrderActivity;
import com.dradalin.business.street.bean.QuanTeamBuyOrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 7 to 10 of the merchant app: the order tab, team-buy orders and their detail, POS and electricity orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends MerchantTestBase {

	/**
	 * Reads the shown text of a TextView by id, and throws ClassCastException if the id names
	 * another kind of view.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void orderTabLeadsToTheThreeOrderLists() throws Exception {
		login();
		OrderActivity order = open(OrderActivity.class, null);
		// entries and screens are parallel arrays: each click must start the screen at the same
		// index.
		int[] entries = { R.id.customersView, R.id.electView, R.id.posView };
		Class<?>[] screens = { CustomersOrderActivity.class, ElectricitySupplierOrderActivity.class, PosOrderActivity.class };
		for (int i = 0; i < entries.length; i++) {
			order.findViewById(entries[i]).performClick();
			// nextStarted takes the next started intent in turn, so each click is checked against
			// its own screen.
			assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void teamBuyOrdersFilterPageAndReload() throws Exception {
		login();
		CustomersOrderActivity orders = open(CustomersOrderActivity.class, null);
		PullToRefreshListView view = (PullToRefreshListView) orders.findViewById(R.id.customersListView);
		ListView list = view.getRefreshableView();
		// The first page holds 15 orders. The 2 are the extra rows the pull-to-refresh list keeps
		// even when empty, as the check after the pull from the top shows.
		Host.waitFor(() -> list.getCount() == 15 + 2);
		// Pulling from the bottom loads the next page, here 5 more orders, going from 15 to 20.
		pull(view, PullToRefreshBase.Mode.PULL_FROM_END);
		Host.waitFor(() -> list.getCount() == 20 + 2);
		// Pulling from the top clears the list before the reload reply arrives, then refills it
		// with the first page only.
		pull(view, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(2, list.getCount()); // the emptied list is shown at once
		Host.waitFor(() -> list.getCount() == 15 + 2);

		// A filter left before its reply: only the filter now chosen fills the list.
		Field field = BaseActivity.class.getDeclaredField("mQueue");
		// mQueue is private to BaseActivity, so reflection reaches it in order to count requests
		// as they finish.
		field.setAccessible(true);
		AtomicInteger finished = new AtomicInteger();
		((RequestQueue) field.get(orders)).addRequestFinishedListener(request -> finished.incrementAndGet());
		orders.findViewById(R.id.refundItem).performClick();
		orders.findViewById(R.id.wholeItem).performClick();
		// Both filter requests, the refund one included, must have finished before the count is
		// read, so a late refund reply cannot land after the check.
		Host.waitFor(() -> finished.get() == 2);
		assertEquals(15 + 2, list.getCount());

		int[] filters = { R.id.paidItem, R.id.unpaidItem, R.id.refundItem };
		// filters, states and counts are parallel: each filter must show that many orders, and the
		// first of them must have that order state.
		int[] states = { 1, 3, 4 };
		int[] counts = { 11, 4, 3 };
		for (int i = 0; i < filters.length; i++) {
			orders.findViewById(filters[i]).performClick();
			// count is copied into a final local so the lambda can read it.
			int count = counts[i] + 2;
			Host.waitFor(() -> list.getCount() == count);
			assertEquals(states[i], ((QuanTeamBuyOrderBean) list.getItemAtPosition(1)).getOrder_state());
		}
		// The refund filter is still applied, so position 1 is its first order and the bean passed
		// on carries state 4.
		list.performItemClick(null, 1, 1);
		Intent intent = Host.nextStarted();
		assertEquals(CustomersOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, ((QuanTeamBuyOrderBean) intent.getSerializableExtra("bean")).getOrder_state());
	}

	@Test
	public void teamBuyOrderDetailShowsTimesTicketAndDials() throws Exception {
		login();
		CustomersOrderActivity orders = open(CustomersOrderActivity.class, null);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.customersListView)).getRefreshableView();
		Host.waitFor(() -> list.getCount() == 15 + 2);

		Bundle extras = new Bundle();
		extras.putSerializable("bean", (QuanTeamBuyOrderBean) list.getItemAtPosition(1));
		CustomersOrderDetailActivity detail = open(CustomersOrderDetailActivity.class, new Intent().putExtras(extras));
		// The ticket number is filled after the screen opens, so the test waits for it before
		// reading any field.
		Host.waitFor(() -> text(detail, R.id.ticket_sn).length() > 0);
		assertEquals("已付款", text(detail, R.id.order_state));
		assertEquals("2026-11-02 12:14", text(detail, R.id.order_time));
		assertEquals("支付宝", text(detail, R.id.payments));
		assertEquals("T00031000", text(detail, R.id.ticket_sn));
		assertEquals("已使用", text(detail, R.id.ticket_state));
		// The dial button starts ACTION_CALL with a tel URI of the number.
		detail.findViewById(R.id.call).performClick();
		Intent call = Host.nextStarted();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13900000000", call.getDataString());

		// The same Bundle is reused: putSerializable replaces the bean under the same key with the
		// third order of the full list.
		extras.putSerializable("bean", (QuanTeamBuyOrderBean) list.getItemAtPosition(3));
		CustomersOrderDetailActivity unpaid = open(CustomersOrderDetailActivity.class, new Intent().putExtras(extras));
		// For this order the detail ends with both the ticket row and the description hidden.
		Host.waitFor(() -> unpaid.findViewById(R.id.ticket).getVisibility() == View.GONE);
		assertEquals(View.GONE, unpaid.findViewById(R.id.tv_description).getVisibility());
	}

	@Test
	public void posAndElectricityOrdersOpenTheirBills() throws Exception {
		login();
		// screens, lists, counts and types are parallel arrays, with one entry per screen.
		Class<?>[] screens = { PosOrderActivity.class, ElectricitySupplierOrderActivity.class };
		int[] lists = { R.id.posListView, R.id.eleListView };
		int[] counts = { 22, 6 };
		int[] types = { 1, 3 };
		for (int i = 0; i < screens.length; i++) {
			// asSubclass only narrows the type for open. It passes for both entries because
			// ElectricitySupplierOrderActivity extends PosOrderActivity; otherwise it would throw
			// ClassCastException.
			ListView list = (ListView) open(screens[i].asSubclass(PosOrderActivity.class), null).findViewById(lists[i]);
			int count = counts[i];
			// These lists have no extra rows, so the counts are the bills themselves and position
			// 0 is the first bill.
			Host.waitFor(() -> list.getCount() == count);
			list.performItemClick(null, 0, 0);
			Intent intent = Host.nextStarted();
			assertEquals(BillInfoActivity.class.getName(), intent.getComponent().getClassName());
			// billType reads 0 when the extra is absent, which matches neither expected type, so a
			// missing extra fails the check.
			assertEquals(types[i], intent.getIntExtra("billType", 0));
			// The bill passed on must equal the clicked list item, compared through equals after
			// the extra is read back.
			assertEquals(list.getItemAtPosition(0), intent.getSerializableExtra("bill"));
		}
	}
}
