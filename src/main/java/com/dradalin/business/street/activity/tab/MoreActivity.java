package com.dradalin.business.street.activity.tab;

import android.os.Bundle;
import android.view.View;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.LoginActivity;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yl.ming.efengshe.R;

/**
 * 更多：退出登录
 */
public class MoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		ViewUtils.inject(this);
		initTitle();
		// Hidden because this screen is a root tab of MainTabActivity.
		back.setVisibility(View.GONE);
		title.setText(R.string.more);
	}

	/**
	 * Clears the session and returns to the login screen; finishing a tab also finishes its host.
	 */
	@OnClick(R.id.exitView)
	public void logout(View v) {
		ParseModel.loginBean = null;
		Tools.jump(this, LoginActivity.class, true);
	}

	@Override
	public void onResponse(String response, String url) {
	}
}
