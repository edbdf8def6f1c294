/*
 * Opens each merchant and demo screen through Robolectric and checks that its decor view is shown.
 * A screen that looks up a view missing from its layout would fail while being set up. Before any
 * merchant screen opens, a LoginBean is stored in the static ParseModel.loginBean. Screens that
 * read an intent extra get a bean parsed by Gson from a small JSON literal, a new ListarchBean, or
 * an Order filled through its setters.
 */
package com.yl.ming.efengshe;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dradalin.business.street.activity.bill.BillInfoActivity;
import com.dradalin.business.street.activity.order.CustomersOrderActivity;
import com.dradalin.business.street.activity.order.CustomersOrderDetailActivity;
import com.dradalin.business.street.activity.street.coupon.CouponInfoActivity;
import com.dradalin.business.street.activity.street.customers.CustomersGoodsInfoActivity;
import com.dradalin.business.street.activity.street.customers.CustomersGoodsListActivity;
import com.dradalin.business.street.activity.street.vip.VipInfoActivity;
import com.dradalin.business.street.activity.tab.BillActivity;
import com.dradalin.business.street.activity.tab.MainTabActivity;
import com.dradalin.business.street.activity.tab.OrderActivity;
import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.bean.ListarchBean;
import com.dradalin.business.street.bean.LoginBean;
import com.dradalin.business.street.bean.QuanTeamBuyOrderBean;
import com.dradalin.business.street.bean.VipBean;
import com.dradalin.business.street.model.ParseModel;
import com.google.gson.Gson;
import com.torderel.cashbox.sdk.demo.ConfirmOrderActivity;
import com.torderel.cashbox.sdk.demo.IndexActivity;
import com.torderel.cashbox.sdk.demo.OrderDetailActivity;
import com.torderel.cashbox.sdk.demo.OrderListActivity;
import com.torderel.cashbox.sdk.demo.entity.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/** Each screen of the first commit opens on its own layout (the views it looks up exist), the merchant ones logged in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * A null key means the screen is opened with no extra.
	 */
	private static void open(Class<? extends Activity> cls, String key, Serializable extra) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (key != null) {
			intent.putExtra(key, extra);
		}
		// setup() runs the full create-to-resume sequence, so lookups in onCreate and onResume
		// both run.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// The simple class name is the failure message, naming the screen that did not show.
		assertTrue(cls.getSimpleName(), activity.getWindow().getDecorView().isShown());
	}

	@Test
	public void everyScreenOpens() {
		Gson gson = new Gson();
		// Gson parses these literals leniently, so unquoted keys and single-quoted strings are
		// accepted.
		ParseModel.loginBean = gson.fromJson("{userId:1,authToken:'t',storeId:11,oper_id:7}", LoginBean.class);
		// The goods bean is given all four teambuy date fields as one shared fragment of its JSON.
		String dates = "teambuy_start_date:'2026-11-01 00:00:00',teambuy_end_date:'2026-12-31 00:00:00',"
				+ "teambuy_ticket_start_date:'2026-11-01 00:00:00',teambuy_ticket_end_date:'2027-01-31 00:00:00'";
		open(MainTabActivity.class, null, null);
		open(OrderActivity.class, null, null);
		open(BillActivity.class, null, null);
		open(BillInfoActivity.class, "bill", gson.fromJson("{order_id:1,order_price:5}", BillBean.class));
		open(CustomersOrderActivity.class, null, null);
		open(CustomersOrderDetailActivity.class, "bean", gson.fromJson("{order_id:1,order_state:1}", QuanTeamBuyOrderBean.class));
		open(CustomersGoodsListActivity.class, null, null);
		// The extra key is spelled "custmersGoods", as given here.
		open(CustomersGoodsInfoActivity.class, "custmersGoods", gson.fromJson("{teambuy_state:1," + dates + "}", CustomersGoodsBean.class));
		open(VipInfoActivity.class, "vip", gson.fromJson("{interests_type:2,qrcode_url:'vip:1'}", VipBean.class));
		open(CouponInfoActivity.class, "coupon", new ListarchBean());
		open(IndexActivity.class, null, null);
		open(ConfirmOrderActivity.class, null, null);
		open(OrderListActivity.class, null, null);
		Order order = new Order();
		// Order has no JSON literal here; its amount, trade status and pay type are set one by
		// one.
		order.setmAmount("1");
		order.setmTradeStatus("交易成功");
		order.setmPayType("刷卡支付");
		open(OrderDetailActivity.class, "order", order);
	}
}
