package com.dradalin.business.street.activity.street.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.VipBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yl.ming.efengshe.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡列表；点击进入会员卡详情
 */
public class VipListActivity extends BaseActivity {

	@ViewInject(R.id.vipListView)
	private ListView vipListView;

	private ArrayAdapter<VipBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viplist);
		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.vip);
		adapter = new ArrayAdapter<VipBean>(this, R.layout.item_vip, R.id.vipName) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				VipBean vip = getItem(position);
				((TextView) view.findViewById(R.id.vipName)).setText(vip.getInterests_name());
				((TextView) view.findViewById(R.id.discount)).setText(getString(R.string.discount) + ": " + vip.getInterests_discount());
				return view;
			}
		};
		vipListView.setAdapter(adapter);
		vipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VipListActivity.this, VipInfoActivity.class);
				intent.putExtra("vip", adapter.getItem(position));
				startActivity(intent);
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", ParseModel.loginBean.getUserId() + "");
		map.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		map.put("storeId", ParseModel.loginBean.getStoreId() + "");
		map.put("oper_id", ParseModel.loginBean.getOper_id() + "");
		mQueue.add(ParamTools.packParam("/api/vip/vipList.action", this, this, map));
		loading();
	}

	@Override
	public void onResponse(String response, String url) {
		dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			int stauts = json.optInt("stauts");
			if (stauts == 0) {
				adapter.clear();
				adapter.addAll(Arrays.asList(new Gson().fromJson(json.optString("list"), VipBean[].class)));
			} else if (stauts < 0) {
				Tools.dealErrorMsg(this, url, stauts, json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}
	}
}
