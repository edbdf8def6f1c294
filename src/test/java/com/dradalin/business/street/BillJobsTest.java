/*
 * Robolectric tests of the bill tab and the bill detail screen, each run after login() and using
 * Host.waitFor for the replies that arrive later. The first test checks pages of fifteen bills,
 * the month header while scrolling, the all-loaded toast and refresh. The second checks that
 * switching between pos and team-buy bills keeps each list, and that a row opens BillInfoActivity
 * with the right fields.
 */
package com.dradalin.business.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dradalin.business.street.activity.bill.BillInfoActivity;
import com.dradalin.business.street.activity.tab.BillActivity;
import com.dradalin.business.street.bean.BillBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 11 and 12 of the merchant app: the bill tab (month header, paging, types) and bill info. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends MerchantTestBase {

	@Test
	@Config(qualifiers = "h2000dp") // one fling reaches the top from a row of an older month
	public void billsPageByFifteenUnderTheirMonthHeader() throws Exception {
		login();
		BillActivity bills = open(BillActivity.class, null);
		PullToRefreshListView view = (PullToRefreshListView) bills.findViewById(R.id.billListView);
		ListView list = view.getRefreshableView();
		TextView header = (TextView) bills.findViewById(R.id.titleTextView);
		// The list count is the number of bills plus 2, so 15 + 2 means the first page of 15
		// bills; the emptied list below shows just the 2.
		Host.waitFor(() -> list.getCount() == 15 + 2);
		// The header holds the first month and its total from the first page.
		assertEquals("2026-11月合计 ￥314.0", header.getText().toString());
		// The header sits above the list and covers no row.
		assertTrue(header.getBottom() <= view.getTop());

		pull(view, PullToRefreshBase.Mode.PULL_FROM_END);
		// A second page of 7 bills brings the total to 22; the later pull that adds nothing shows
		// the all-loaded toast.
		Host.waitFor(() -> list.getCount() == 22 + 2);
		// showTitle sets the header to the month of the given row, here an older month than row 1.
		bills.showTitle(20);
		assertEquals("2026-09", header.getText().toString().substring(0, 7));
		list.setSelection(10);
		// Selecting row 10 updates the header only through scrolling, so the test waits for the
		// change.
		Host.waitFor(() -> header.getText().toString().startsWith("2026-10"));
		list.scrollListBy(-list.getHeight()); // a fling back up to the very top, past a screen of rows
		Host.waitFor(() -> list.getFirstVisiblePosition() == 0);
		assertEquals("2026-11", header.getText().toString().substring(0, 7));
		pull(view, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
		// Gives any late reply a chance to arrive before the count is checked, so an extra page
		// would be caught.
		Host.waitFor(() -> true);
		assertEquals(22 + 2, list.getCount());

		pull(view, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(2, list.getCount()); // the emptied list is shown at once
		Host.waitFor(() -> list.getCount() == 15 + 2);
		// After refresh, row 1 again belongs to the newest month.
		bills.showTitle(1);
		assertEquals("2026-11", header.getText().toString().substring(0, 7));
	}

	@Test
	public void switchingTypeLoadsOnceAndRowsOpenTheirBill() throws Exception {
		login();
		BillActivity bills = open(BillActivity.class, null);
		ListView list = ((PullToRefreshListView) bills.findViewById(R.id.billListView)).getRefreshableView();
		Host.waitFor(() -> list.getCount() == 15 + 2);
		// Row 1 holds the first bill; row 0 is one of the two extra rows.
		BillBean firstPos = (BillBean) list.getItemAtPosition(1);
		// Back to pos before the team-buy bills arrive: their late reply leaves the pos rows shown.
		bills.findViewById(R.id.customersItem).performClick();
		bills.findViewById(R.id.posItem).performClick();
		// Reflection reads the private team-buy list to learn when its reply has landed.
		Field field = BillActivity.class.getDeclaredField("customersBillList");
		field.setAccessible(true);
		List<?> customers = (List<?>) field.get(bills);
		Host.waitFor(() -> !customers.isEmpty());
		// The pos rows stay on screen although the team-buy reply came after the switch back.
		assertEquals(firstPos, list.getItemAtPosition(1));
		bills.findViewById(R.id.customersItem).performClick();
		// Switching again shows the stored team-buy list without loading it a second time.
		assertEquals(customers.get(0), list.getItemAtPosition(1));
		bills.findViewById(R.id.posItem).performClick();
		assertEquals(firstPos, list.getItemAtPosition(1));

		// Clicking row 1 has to start BillInfoActivity with billType 1 while the pos list is
		// shown.
		list.performItemClick(null, 1, 1);
		Intent intent = Host.nextStarted();
		assertEquals(BillInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("billType", 0));

		BillInfoActivity info = open(BillInfoActivity.class, intent);
		// Expected texts, in the same order as ids; this bill's pay date is empty.
		String[] expected = { "+ 66.0", "pos订单 500121", "支付宝", "2026-11-25 10:55:10", "", "500121", "支付成功" };
		int[] ids = { R.id.totalMoney, R.id.goodsAndSave, R.id.payMethod, R.id.createDate, R.id.payDate, R.id.orderId, R.id.payState };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) info.findViewById(ids[i])).getText().toString());
		}
	}
}
