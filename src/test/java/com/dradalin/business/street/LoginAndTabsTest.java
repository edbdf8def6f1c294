/*
 * Robolectric tests of login, the tab host, logout and the loading dialog, reading the results
 * through ShadowToast, ShadowDialog and Host. ParseModel.loginBean is the session that a
 * successful login fills and logout clears, and the tests check it directly.
 */
package com.dradalin.business.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.dradalin.business.street.activity.LoginActivity;
import com.dradalin.business.street.activity.street.vip.VipListActivity;
import com.dradalin.business.street.activity.tab.BillActivity;
import com.dradalin.business.street.activity.tab.MainTabActivity;
import com.dradalin.business.street.activity.tab.MoreActivity;
import com.dradalin.business.street.activity.tab.OrderActivity;
import com.dradalin.business.street.activity.tab.StreetActivity;
import com.dradalin.business.street.bean.LoginBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.view.dialog.LoadDialog;
import com.google.gson.Gson;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 1, 2, 13 and 14 of the merchant app: login, the tabs, logout, loading and errors. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndTabsTest extends MerchantTestBase {

	@Test
	public void loginOpensTabsAndEmptyOrWrongFieldsDoNot() throws Exception {
		// An empty account is rejected before any request: the toast is there at once and no
		// loading dialog was shown.
		login("", "123456");
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// A wrong password needs the server's reply, so the toast is awaited; afterwards no
		// session is kept and no screen has been started.
		login("13800000000", "wrong");
		Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ParseModel.loginBean);
		assertNull(Host.nextStarted());

		login();
		// The session carries store id 11 from the login reply.
		assertEquals(11, ParseModel.loginBean.getStoreId());
	}

	@Test
	public void tabsShowTheirScreensAndTintTheStatusBar() throws Exception {
		login();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		List<Class<?>> screens = Arrays.<Class<?>>asList(StreetActivity.class, OrderActivity.class, BillActivity.class, MoreActivity.class);
		String[] labels = { "街道", "订单", "账单", "更多" };
		// Each tab has to show its label and host its screen, in the order street, orders, bills,
		// more.
		for (int i = 0; i < 4; i++) {
			assertEquals(Arrays.asList(labels[i]), Host.texts(tabs.getChildTabViewAt(i)));
			main.getTabHost().setCurrentTab(i);
			assertEquals(screens.get(i), main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		// The tint view is the last child of the decor view, because SystemBarTintManager adds it
		// after the content.
		View tint = decor.getChildAt(decor.getChildCount() - 1);
		// The tint's background has to be a ColorDrawable of R.color.blue.
		assertEquals(main.getResources().getColor(R.color.blue), ((ColorDrawable) tint.getBackground()).getColor());
	}

	@Test
	public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
		login();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// Exit clears the session, starts LoginActivity and finishes this screen.
		more.findViewById(R.id.exitView).performClick();
		assertNull(ParseModel.loginBean);
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(more.isFinishing());
	}

	@Test
	public void loadingShowsUntilTheReplyAndErrorsAreShown() throws Exception {
		login();
		open(VipListActivity.class, null);
		// Opening a list screen shows a LoadDialog at once, and it has to close when the reply
		// arrives.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadDialog);
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// With a session token the server does not accept, the reply leads to the expired-login
		// toast.
		ParseModel.loginBean = new Gson().fromJson("{userId:1001,authToken:'stale',storeId:11}", LoginBean.class);
		open(VipListActivity.class, null);
		Host.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

		// With the server stopped, the request's error path has to toast the network message and
		// close the dialog.
		server.stop();
		open(VipListActivity.class, null);
		Host.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
