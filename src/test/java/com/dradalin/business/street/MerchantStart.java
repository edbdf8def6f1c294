package com.dradalin.business.street;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dradalin.business.street.activity.LoginActivity;
import com.dradalin.business.street.activity.tab.MainTabActivity;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.server.StreetServer;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The merchant app's start: starts the server stand-in, opens the login screen, logs in with the
 * seed account and opens the tabs, writing target/merchant-login.png and target/merchant-tabs.png.
 * Run: mvn -q test -Dtest=MerchantStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantStart {

	@Test
	public void start() throws Exception {
		StreetServer server = StreetServer.start();
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			Host.screen(login, "merchant-login");
			((EditText) login.findViewById(R.id.et_login_account)).setText("13800000000");
			((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
			login.findViewById(R.id.login).performClick();
			Host.waitFor(() -> ParseModel.loginBean != null);
			MainTabActivity tabs = Host.next(MainTabActivity.class);
			assertNotNull(tabs.getTabHost().getCurrentView());
			Host.screen(tabs, "merchant-tabs");
		} finally {
			server.stop();
		}
	}
}
