package com.dradalin.business.street.activity.street.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.ListarchBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.BitmapUtil;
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
 * 卡券列表；点击进入卡券详情
 */
public class CouponListActivity extends BaseActivity {

	@ViewInject(R.id.couponListView)
	private ListView couponListView;

	private ArrayAdapter<ListarchBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.coupon);
		adapter = new ArrayAdapter<ListarchBean>(this, R.layout.item_coupon) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_coupon, parent, false);
				}
				BitmapUtil.dispalyHttpBitmap((ImageView) convertView.findViewById(R.id.coupon),
						getItem(position).getCard_qry(), CouponListActivity.this);
				return convertView;
			}
		};
		couponListView.setAdapter(adapter);
		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CouponListActivity.this, CouponInfoActivity.class);
				intent.putExtra("coupon", adapter.getItem(position));
				startActivity(intent);
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", ParseModel.loginBean.getUserId() + "");
		map.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		map.put("storeId", ParseModel.loginBean.getStoreId() + "");
		map.put("oper_id", ParseModel.loginBean.getOper_id() + "");
		mQueue.add(ParamTools.packParam("/api/coupon/couponList.action", this, this, map));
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
				adapter.addAll(Arrays.asList(new Gson().fromJson(json.optString("list"), ListarchBean[].class)));
			} else if (stauts < 0) {
				Tools.dealErrorMsg(this, url, stauts, json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}
	}
}
