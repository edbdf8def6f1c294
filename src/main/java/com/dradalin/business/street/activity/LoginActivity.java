package com.dradalin.business.street.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dradalin.business.street.activity.tab.MainTabActivity;
import com.dradalin.business.street.bean.LoginBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yl.ming.efengshe.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存会话并进入主页
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.et_login_account)
	private EditText account;
	@ViewInject(R.id.et_login_password)
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.login)
	public void login(View v) {
		String user = account.getText().toString().trim();
		String pwd = password.getText().toString().trim();
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
			Tools.showToast(this, R.string.tips_login_param_error);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("account", user);
		map.put("password", pwd);
		mQueue.add(ParamTools.packParam("/api/user/login.action", this, this, map));
		loading();
	}

	@Override
	public void onResponse(String response, String url) {
		dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			int stauts = json.optInt("stauts");
			if (stauts == 0) {
				ParseModel.loginBean = new Gson().fromJson(response, LoginBean.class);
				Tools.jump(this, MainTabActivity.class, true);
			} else if (stauts < 0) {
				Tools.dealErrorMsg(this, url, stauts, json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}
	}
}
