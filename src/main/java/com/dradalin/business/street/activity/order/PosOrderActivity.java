package com.dradalin.business.street.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.bill.BillInfoActivity;
import com.dradalin.business.street.adapter.BillAdapter;
import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.yl.ming.efengshe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pos订单列表；点击进入账单详情（billType 1）。电力订单沿用本页，只换布局、接口和类型。
 */
public class PosOrderActivity extends BaseActivity {

	protected int layoutId = R.layout.activity_pos_order;
	protected int listViewId = R.id.posListView;
	protected int titleId = R.string.pos_order;
	protected String url = "/api/order/lineOrder.action";
	protected int billType = 1;

	private BillAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		initTitle();
		title.setText(titleId);
		ListView listView = (ListView) findViewById(listViewId);
		adapter = new BillAdapter(this, new ArrayList<BillBean>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PosOrderActivity.this, BillInfoActivity.class);
				intent.putExtra("bill", adapter.getItem(position));
				intent.putExtra("billType", billType);
				startActivity(intent);
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", ParseModel.loginBean.getUserId() + "");
		map.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		map.put("store_id", ParseModel.loginBean.getStoreId() + "");
		map.put("oper_id", ParseModel.loginBean.getOper_id() + "");
		mQueue.add(ParamTools.packParam(url, this, this, map));
		loading();
	}

	@Override
	public void onResponse(String response, String url) {
		dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			int stauts = json.optInt("stauts");
			if (stauts == 0) {
				adapter.changeDiscussonList(ParseModel.parseBillBeanList(json.optString("list")));
			} else if (stauts < 0) {
				Tools.dealErrorMsg(this, url, stauts, json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}
	}
}
