/*
 * Lists the store's group-buy items, filtered by a radio group into all, waiting to go online,
 * online and offline. Each onResume requests the full list again. onResponse replaces allList and
 * has Tools.toCategories fill the three category lists, then rebinds the adapter to whichever list
 * matches the selected tab. Tapping a row opens CustomersGoodsInfoActivity with that item.
 */
package com.dradalin.business.street.activity.street.customers;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.adapter.CustomerGoodsAdapter;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.yl.ming.efengshe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 团购商品列表Activity
 */
public class CustomersGoodsListActivity extends BaseActivity {
	private RadioGroup cagetoryGroup;
	private PullToRefreshListView customersListView;
	private ListView mlistView;
	private CustomerGoodsAdapter adapter;

	/**
	 * allList is replaced by a new list on each successful response, so the adapter has to be
	 * pointed at it again each time.
	 */
	private List<CustomersGoodsBean> allList = new ArrayList<CustomersGoodsBean>();
	private List<CustomersGoodsBean> waitUplineList = new ArrayList<CustomersGoodsBean>();
	private List<CustomersGoodsBean> uplinedList = new ArrayList<CustomersGoodsBean>();
	private List<CustomersGoodsBean> downlineList = new ArrayList<CustomersGoodsBean>();
	/**
	 * Remembers the selected tab so a fresh response shows the same category. Its values match the
	 * order of the radio buttons.
	 */
	private int type; /*0所有 1待上线 2已上线 3已下线*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customers_goods_list);
		initTitle();
		title.setText(getResources().getString(R.string.customers));
		initView();
		initValues();
		bindEvents();
	}
	@Override
	protected void onResume() {
		// Runs on every return to this screen, including after the detail screen finishes a
		// change, so the list reflects that change.
		super.onResume();
		Map<String, String> request = new HashMap<String, String>();
		request.put("userId", ParseModel.loginBean.getUserId() + "");
		request.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		request.put("storeId", ParseModel.loginBean.getStoreId() + "");
		request.put("oper_id", ParseModel.loginBean.getOper_id() +"");
		mQueue.add(ParamTools.packParam(
				"/api/teambuy/teamBuyList.action", this, this, request));
	}
	private void initView() {
		cagetoryGroup = (RadioGroup) findViewById(R.id.cagetoryGroup);
		customersListView = (PullToRefreshListView) findViewById(R.id.customersListView);
		mlistView = customersListView.getRefreshableView();
	}

	private void initValues() {
		// Pull-to-refresh is disabled, so the refresh listener below only sets a label and never
		// triggers a reload.
		customersListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The adapter starts on the initial empty allList until the first response arrives.
		adapter = new CustomerGoodsAdapter(CustomersGoodsListActivity.this, allList);
		mlistView.setAdapter(adapter);

	}

	private void bindEvents() {
		customersListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(
							getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);


				}
			});
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CustomersGoodsListActivity.this, CustomersGoodsInfoActivity.class);
				// The list view's positions run one ahead of the adapter's data set, so a tap at
				// position 1 reads element 0 of whichever list is showing.
				intent.putExtra("custmersGoods", adapter.getDataSet().get(position - 1));
				startActivity(intent);
			}
		});
		cagetoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int selectId) {
				// Switching tabs only changes the adapter's data set among the lists already
				// fetched; it sends no request.
				if (selectId == R.id.allItem) {
					adapter.setDataSet(allList);
					type = 0;
				}
				else if (selectId == R.id.waitUpLineItem) {
					adapter.setDataSet(waitUplineList);
					type = 1;
				}
				else if (selectId == R.id.upLinedItem) {
					adapter.setDataSet(uplinedList);
					type = 2;
				}else if (selectId == R.id.downLineItem) {
					adapter.setDataSet(downlineList);
					type = 3;
				}
			 }
		});
	}
	@Override
	public void onResponse(String message, String url) {
		dismissLoading();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(message);
			int status = jsonObject.optInt("stauts");	
			if (status == 0){
				// Parses the "list" field into a new allList. Tools.toCategories then receives it
				// together with the three category lists.
				allList = ParseModel.parseCustomersGoodsBeanList(jsonObject.optString("list"));
				Tools.toCategories(allList, waitUplineList, uplinedList, downlineList);
				// Rebinds to the list for the remembered tab. A type outside 0–3 leaves the
				// adapter on its previous data set.
				if (type == 0)
					adapter.setDataSet(allList);
				else if (type == 1)
					adapter.setDataSet(waitUplineList);
				else if (type == 2)
					adapter.setDataSet(uplinedList);
				else if (type == 3)
					adapter.setDataSet(downlineList);
			}
			else if (status < 0)
				Tools.dealErrorMsg(CustomersGoodsListActivity.this, url, status, jsonObject.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}	
	}
}
