/*
 * Shows a coupon's QR code image, loading it from the URL held by the ListarchBean passed in the
 * launching intent under "coupon". When that extra is absent, the screen opens with its title but
 * loads no image.
 */
package com.dradalin.business.street.activity.street.coupon;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.ListarchBean;
import com.dradalin.business.street.tools.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yl.ming.efengshe.R;

/**
 * @description 卡券
 */
public class CouponInfoActivity extends BaseActivity {

	@ViewInject(R.id.discount)
	private TextView discount;
	@ViewInject(R.id.vipName)
	private TextView vipName;
	@ViewInject(R.id.start)
	private TextView start;
	@ViewInject(R.id.end)
	private TextView end;
	@ViewInject(R.id.qrcodeView)
	private ImageView qrcodeView;
	
	/**
	 * Coupon passed in by the caller; stays null when the intent carries no "coupon" extra, and
	 * setData is then skipped.
	 */
	private ListarchBean bean;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One shared loader instance plus the display options from ImageLoaderUtil, used for the QR
	 * code fetch.
	 */
	private DisplayImageOptions options = ImageLoaderUtil.getOptions();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponinfo);
		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.coupon_send);
		
		bean = (ListarchBean) getIntent().getSerializableExtra("coupon");
		if (bean != null)
			setData();
	}
	
	public void setData(){
		// The card_qry value is treated as an image URL; the loader fetches it and places the
		// result in qrcodeView.
		imageLoader.displayImage(bean.getCard_qry(), qrcodeView, options);
	}

	@Override
	public void onResponse(String message, String url) {
	}
	
}
