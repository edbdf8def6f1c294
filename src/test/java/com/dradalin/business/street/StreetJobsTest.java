/*
 * Checks the street tab's screens in the merchant app: its entries to team-buy goods, VIP cards
 * and coupons, the goods filters, taking goods offline, extending goods, and sharing. Each test
 * logs in, opens a screen, and follows the activities and intents it starts through Host.next and
 * Host.nextStarted. Goods lists are read through their adapter, whose count includes two extra
 * rows around the items, so position 1 is the first goods. One test keeps the list's
 * ActivityController so that a pause and resume brings the info screen's changes into the list.
 */
package com.dradalin.business.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradalin.business.street.activity.street.coupon.CouponInfoActivity;
import com.dradalin.business.street.activity.street.coupon.CouponListActivity;
import com.dradalin.business.street.activity.street.customers.CustomersGoodsInfoActivity;
import com.dradalin.business.street.activity.street.customers.CustomersGoodsListActivity;
import com.dradalin.business.street.activity.street.vip.VipInfoActivity;
import com.dradalin.business.street.activity.street.vip.VipListActivity;
import com.dradalin.business.street.activity.tab.StreetActivity;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 6 of the merchant app: the street tab, team-buy goods, VIP cards and coupons. */
@RunWith(RobolectricTestRunner.class)
public class StreetJobsTest extends MerchantTestBase {

	/**
	 * Returns the inner ListView that the pull-to-refresh wrapper holds.
	 */
	private static ListView list(PullToRefreshListView view) {
		return view.getRefreshableView();
	}

	@Test
	public void streetLeadsToGoodsVipCardsAndCoupons() throws Exception {
		login();
		StreetActivity street = open(StreetActivity.class, null);
		street.findViewById(R.id.customers).performClick();
		assertEquals(CustomersGoodsListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		street.findViewById(R.id.vip).performClick();
		VipListActivity vips = Host.next(VipListActivity.class);
		ListView vipList = (ListView) vips.findViewById(R.id.vipListView);
		// Three cards come back. Position 1 is the second card, since this list has no extra rows.
		Host.waitFor(() -> vipList.getCount() == 3);
		vipList.performItemClick(null, 1, 1);
		VipInfoActivity vip = Host.next(VipInfoActivity.class);
		assertEquals("黄卡会员", ((TextView) vip.findViewById(R.id.vipType)).getText().toString());
		assertEquals("折扣: 8.8", ((TextView) vip.findViewById(R.id.discount)).getText().toString());
		// Only the QR bitmap's presence is checked, not its content.
		assertNotNull(((BitmapDrawable) ((ImageView) vip.findViewById(R.id.qrcodeView)).getDrawable()).getBitmap());

		street.findViewById(R.id.coupon).performClick();
		CouponListActivity coupons = Host.next(CouponListActivity.class);
		ListView couponList = (ListView) coupons.findViewById(R.id.couponListView);
		Host.waitFor(() -> couponList.getCount() == 3);
		couponList.performItemClick(null, 0, 0);
		CouponInfoActivity coupon = Host.next(CouponInfoActivity.class);
		ImageView qr = (ImageView) coupon.findViewById(R.id.qrcodeView);
		// The test waits for the coupon's QR image rather than reading it right after the screen
		// opens.
		Host.waitFor(() -> qr.getDrawable() != null);
	}

	@Test
	public void goodsFiltersSortByState() throws Exception {
		login();
		CustomersGoodsListActivity goods = open(CustomersGoodsListActivity.class, null);
		ListView list = list((PullToRefreshListView) goods.findViewById(R.id.customersListView));
		// Six goods plus the two extra rows.
		Host.waitFor(() -> list.getAdapter().getCount() == 6 + 2);
		int[] filters = { R.id.waitUpLineItem, R.id.upLinedItem, R.id.downLineItem, R.id.allItem };
		// filters and counts are parallel, and the waiting, online and offline counts add up to
		// the six of the all filter.
		int[] counts = { 3, 2, 1, 6 };
		for (int i = 0; i < filters.length; i++) {
			goods.findViewById(filters[i]).performClick();
			// The count is read at once with no wait, so each filter must change the list without
			// a server round trip.
			assertEquals(counts[i], list.getAdapter().getCount() - 2);
		}
		// After the all filter, position 1 is the first goods, passed on under the extra key spelt
		// custmersGoods.
		list.performItemClick(null, 1, 1);
		Intent intent = Host.nextStarted();
		assertEquals("双人火锅套餐", ((CustomersGoodsBean) intent.getSerializableExtra("custmersGoods")).getTeamBuyName());
	}

	@Test
	public void goodsGoOfflineAndGetExtendedAndTheListShowsIt() throws Exception {
		login();
		ActivityController<CustomersGoodsListActivity> controller = Robolectric.buildActivity(CustomersGoodsListActivity.class).setup();
		ListView list = list((PullToRefreshListView) controller.get().findViewById(R.id.customersListView));
		// 8 is six goods plus the two extra rows.
		Host.waitFor(() -> list.getAdapter().getCount() == 8);
		list.performItemClick(null, 1, 1);
		CustomersGoodsInfoActivity info = Host.next(CustomersGoodsInfoActivity.class);
		// This goods starts online, so its button offers to take it offline.
		assertEquals("下线", ((TextView) info.findViewById(R.id.upline)).getText().toString());
		info.findViewById(R.id.upline).performClick();
		// The info screen finishes itself once the change is done, which is what the wait looks
		// for.
		Host.waitFor(info::isFinishing);

		// Pausing and resuming the kept list makes it show the change made on the info screen.
		controller.pause().resume();
		controller.get().findViewById(R.id.downLineItem).performClick();
		// The offline filter now shows two goods, where the filter test counted one.
		Host.waitFor(() -> list.getAdapter().getCount() == 2 + 2);

		list.performItemClick(null, 1, 1);
		info = Host.next(CustomersGoodsInfoActivity.class);
		// An offline goods offers to go back online.
		assertEquals("上线", ((TextView) info.findViewById(R.id.upline)).getText().toString());
		info.findViewById(R.id.delay).performClick();
		// The delay button opens a date picker, taken here as the latest dialog from Robolectric's
		// shadow.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 here becomes the 03 in the end date
		// checked below.
		picker.updateDate(2027, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(info::isFinishing);

		// A further pause and resume brings the new end date into the list's first offline goods.
		controller.pause().resume();
		Host.waitFor(() -> ((CustomersGoodsBean) list.getAdapter().getItem(1)).getTeambuy_end_date().startsWith("2027-03-05"));
	}

	@Test
	public void goodsAreSharedThroughTheShareSheet() throws Exception {
		login();
		CustomersGoodsListActivity goods = open(CustomersGoodsListActivity.class, null);
		ListView list = list((PullToRefreshListView) goods.findViewById(R.id.customersListView));
		Host.waitFor(() -> list.getAdapter().getCount() == 8);
		list.performItemClick(null, 1, 1);
		CustomersGoodsInfoActivity info = Host.next(CustomersGoodsInfoActivity.class);
		info.findViewById(R.id.right_view_text).performClick();
		// Sharing goes through a chooser that wraps an ACTION_SEND intent, read back from
		// EXTRA_INTENT.
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text holds a link path ending in the goods id 3300.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/teambuy/detail/3300"));
	}
}
