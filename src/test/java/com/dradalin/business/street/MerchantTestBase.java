package com.dradalin.business.street;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dradalin.business.street.activity.LoginActivity;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.server.StreetServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yl.ming.efengshe.R;
import com.yl.ming.efengshe.host.Host;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Runs each merchant test on a fresh server stand-in, logged out. */
public abstract class MerchantTestBase {
	protected StreetServer server;

	@Before
	public void startServer() throws Exception {
		ParseModel.loginBean = null;
		server = StreetServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in through the login screen; returns it. */
	protected LoginActivity login(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	protected void login() throws InterruptedException {
		login("13800000000", "123456");
		Host.waitFor(() -> ParseModel.loginBean != null);
		Host.nextStarted();
	}

	/** Opens cls with the extras, as the app would start it. */
	protected <T extends Activity> T open(Class<T> cls, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** What letting go of a pull from the top (PULL_FROM_START) or the bottom (PULL_FROM_END) does. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static void pull(PullToRefreshBase view, PullToRefreshBase.Mode mode) throws ReflectiveOperationException {
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		view.setMode(mode);
		((PullToRefreshBase.OnRefreshListener) field.get(view)).onRefresh(view);
		view.setMode(PullToRefreshBase.Mode.BOTH);
	}
}
