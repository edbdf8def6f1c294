package com.dradalin.business.street.activity.tab;

import android.os.Bundle;
import android.view.View;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.street.coupon.CouponListActivity;
import com.dradalin.business.street.activity.street.customers.CustomersGoodsListActivity;
import com.dradalin.business.street.activity.street.vip.VipListActivity;
import com.dradalin.business.street.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yl.ming.efengshe.R;

/**
 * 街道：团购商品、会员卡、卡券
 */
public class StreetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_street);
		ViewUtils.inject(this);
		initTitle();
		// Hidden because this screen is a root tab of MainTabActivity.
		back.setVisibility(View.GONE);
		title.setText(R.string.street);
	}

	@OnClick({ R.id.customers, R.id.vip, R.id.coupon })
	public void clickMethod(View v) {
		if (v.getId() == R.id.customers) {
			Tools.jump(this, CustomersGoodsListActivity.class, false);
		} else if (v.getId() == R.id.vip) {
			Tools.jump(this, VipListActivity.class, false);
		} else if (v.getId() == R.id.coupon) {
			Tools.jump(this, CouponListActivity.class, false);
		}
	}

	@Override
	public void onResponse(String response, String url) {
	}
}
