/*
 * Hosts the app's four bottom tabs (street, order, bill, more), each backed by its own activity,
 * and tints the status bar before building them. A static TextView handle lets other code update a
 * count badge through setTipsData.
 */
package com.dradalin.business.street.activity.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dradalin.business.street.tools.SystemBarTintManager;
import com.yl.ming.efengshe.R;

public class MainTabActivity extends TabActivity {
	/**
	 * Static so setTipsData can be called without an instance; while this is null, setTipsData
	 * does nothing.
	 */
	private static TextView tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		init();
	}

	private void setTranslucentStatus() {
		// The translucent status flag exists only from KitKat on, so older versions skip it but
		// still run the tint manager below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}

		// Colors the status bar area with R.color.blue.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.blue);
	}

	public static void setTipsData(int count) {
		if (tips != null) {
			// Zero or negative counts hide the badge; a count of 3 shows the text "3".
			if (count <= 0) {
				tips.setVisibility(View.GONE);
			} else {
				tips.setVisibility(View.VISIBLE);
				tips.setText(count + "");
			}
		}
	}

	void init() {
		setContentView(R.layout.activity_main_tab);
		TabHost tabHost = getTabHost();
		tabHost.setup();
		Intent intent;
		// 街道
		intent = new Intent();
		intent.setClass(this, StreetActivity.class);
		// Tabs appear in the order they are added here; the tags street, order, bill and more
		// identify each tab.
		TabHost.TabSpec spec = tabHost.newTabSpec("street");
		spec.setIndicator(getTabHostItem(R.drawable.menu_street_selector,
				R.string.street, View.GONE));
		spec.setContent(intent);
		tabHost.addTab(spec);
		// 订单
		intent = new Intent(MainTabActivity.this, OrderActivity.class);
		TabHost.TabSpec spec2 = tabHost.newTabSpec("order");
		spec2.setIndicator(getTabHostItem(R.drawable.menu_order_selector,
				R.string.order, View.GONE));

		spec2.setContent(intent);
		tabHost.addTab(spec2);
		// 账单
		intent = new Intent();
		intent.setClass(this, BillActivity.class);
		spec = tabHost.newTabSpec("bill");
		spec.setIndicator(getTabHostItem(R.drawable.menu_bill_selector,
				R.string.bill, View.GONE));
		spec.setContent(intent);
		tabHost.addTab(spec);
		// 更多
		intent = new Intent(MainTabActivity.this, MoreActivity.class);
		TabHost.TabSpec spec3 = tabHost.newTabSpec("more");
		spec3.setIndicator(getTabHostItem(R.drawable.menu_more_selector,
				R.string.more, View.GONE));

		spec3.setContent(intent);
		tabHost.addTab(spec3);

	}

	public View getTabHostItem(int img, int title, int divide) {
		// Inflated with no parent, so the root layout parameters in the file are not applied; the
		// label is forced to one line at 12 sp.
		View view = LayoutInflater.from(MainTabActivity.this).inflate(
				R.layout.tab_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.tab_image);
		TextView text = (TextView) view.findViewById(R.id.tab_text);
		text.setSingleLine();
		text.setTextSize(12);
		image.setImageResource(img);
		text.setText(title);
		return view;
	}
}
