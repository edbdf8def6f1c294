/*
 * Displays one membership card passed in the "vip" intent extra: its tier label, its name, its
 * discount and a QR code image made from its QR URL.
 */
package com.dradalin.business.street.activity.street.vip;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.VipBean;
import com.dradalin.business.street.tools.BitmapUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yl.ming.efengshe.R;

/**
 * 会员卡详情
 * 
 */
public class VipInfoActivity extends BaseActivity {

	@ViewInject(R.id.vipType)
	private TextView vipType;
	@ViewInject(R.id.vipName)
	private TextView vipName;
	@ViewInject(R.id.discount)
	private TextView discount;
	@ViewInject(R.id.qrcodeView)
	private ImageView qrcodeView;

	private VipBean vip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipinfo);

		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.vip_send);

		// Without the extra, setData is skipped and the views keep their layout defaults.
		vip = (VipBean) getIntent().getSerializableExtra("vip");
		if (vip != null) {
			setData();
		}

	}

	public void setData() {
		// Tier 1 maps to gray, tier 2 to yellow, and every other value, including 0, to green.
		if (vip.getInterests_type() == 1) {
			vipType.setText(getString(R.string.gray_vip));
		} else if (vip.getInterests_type() == 2) {
			vipType.setText(getString(R.string.yellow_vip));
		} else {
			vipType.setText(getString(R.string.green_vip));
		}

		vipName.setText(vip.getInterests_name());

		discount.setText(getString(R.string.discount) + ": "
				+ vip.getInterests_discount());

		// The QR bitmap is generated from qrcode_url at a size of 400 by 400.
		qrcodeView.setImageBitmap(BitmapUtil.createQRImage(
				vip.getQrcode_url(), 400, 400));
	}

	/**
	 * Left empty because this class issues no requests.
	 */
	@Override
	public void onResponse(String response, String url) {
	}
}
