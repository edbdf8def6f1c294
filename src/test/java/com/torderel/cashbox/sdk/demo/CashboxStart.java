package com.torderel.cashbox.sdk.demo;

import com.yl.ming.efengshe.host.CashboxHost;
import com.yl.ming.efengshe.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cashbox demo's start: the plugin stand-in installed and bound, IndexActivity opened and its
 * screen written to target/cashbox-index.png. Run: mvn -q test -Dtest=CashboxStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashboxStart {

	@Test
	public void start() throws Exception {
		CashboxHost.newProcess();
		CashboxHost.installPlugin(12);
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		Host.waitFor(() -> true);
		Host.screen(index, "cashbox-index");
	}
}
