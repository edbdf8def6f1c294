/*
 * Lists the shop's group-buy orders under four filters picked by radio buttons, loading them page
 * by page from the server. Each filter keeps its own list, and the field tag (0 all, 1 paid, 2
 * unpaid, 3 refunded) decides which list requests, replies and clicks use; it is also sent as
 * Order_state. Pulling from the top resets to page 1 and clears the current list, pulling from the
 * bottom asks for the next page, and onResponse appends each JSON page to the list for the current
 * tag. The handler ends the refresh spinner and reports when no more rows arrive; tapping a row
 * opens the detail screen with that bean.
 */
package com.dradalin.business.street.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.adapter.CustomersOrderAdapter;
import com.dradalin.business.street.bean.QuanTeamBuyOrderBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.yl.ming.efengshe.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomersOrderActivity extends BaseActivity{
	private RadioButton whole;
	private RadioButton unpaid;
	private RadioButton refund;
	private RadioButton paid;
	private PullToRefreshListView customersListView;
	private RadioGroup cagetoryGroup;
	private ListView mlistView;
	private CustomersOrderAdapter adapter;
	/**
	 * Each list holds only rows fetched for its own filter; the adapter is pointed at whichever
	 * one matches tag.
	 */
	private List<QuanTeamBuyOrderBean> wholeList = new ArrayList<QuanTeamBuyOrderBean>();
	private List<QuanTeamBuyOrderBean> unpaidList = new ArrayList<QuanTeamBuyOrderBean>();
	private List<QuanTeamBuyOrderBean> refundList = new ArrayList<QuanTeamBuyOrderBean>();
	private List<QuanTeamBuyOrderBean> paidList = new ArrayList<QuanTeamBuyOrderBean>();
	
	/**
	 * Page index starting at 1, sent as pager.pageNumber; reset to 1 on a filter change or a pull
	 * from the top, and raised by one on each pull from the bottom.
	 */
	private int pageNumber = 1;
	private int pageSize = 15;
	
	/**
	 * Current filter: 0 all, 1 paid, 2 unpaid, 3 refunded, the same mapping used by the refresh,
	 * click and radio listeners and by onResponse.
	 */
	private int tag = 0;

	/**
	 * Created with the main thread's looper: what 1 ends the pull-to-refresh animation, what 2
	 * shows a toast that all data is loaded; onResponse sends both with a 1000 ms delay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				customersListView.onRefreshComplete();
			}else if (msg.what == 2) {
				Toast.makeText(CustomersOrderActivity.this, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customers);
		initTitle();
		title.setText(getResources().getString(R.string.customers_order));
		initView();
		initValues();
		bindEvents();
	}
	
	
	private void initView(){
		cagetoryGroup = (RadioGroup) findViewById(R.id.cagetoryGroup);
		whole = (RadioButton) findViewById(R.id.wholeItem);
		unpaid = (RadioButton) findViewById(R.id.unpaidItem);
		refund = (RadioButton) findViewById(R.id.refundItem);
		paid = (RadioButton) findViewById(R.id.paidItem);
		customersListView = (PullToRefreshListView) findViewById(R.id.customersListView);
		mlistView = customersListView.getRefreshableView();
	}
	
	private void initValues(){
		// BOTH lets the list be pulled from the top to reload and from the bottom to load the next
		// page.
		customersListView.setMode(PullToRefreshBase.Mode.BOTH);
		// This runs before bindEvents sets the group listener, so checking the button here does
		// not send a second request.
		whole.setChecked(true);
		adapter = new CustomersOrderAdapter(this, wholeList);
		mlistView.setAdapter(adapter);
		// The first load uses filter 0, matching the checked whole button and the adapter's
		// wholeList.
		requestHttp(0);
		loading();
	}
	
	/**
	 * 请求接口
	 */
	private void requestHttp(int tag){
		Map<String, String> map = new HashMap<String, String>();
		map.put("pager.pageNumber", String.valueOf(pageNumber));
		map.put("pager.pageSize", String.valueOf(pageSize));
		// Store, user, token and operator ids come from the shared login bean, which must already
		// be filled when this screen opens.
		map.put("order_shop", String.valueOf(ParseModel.loginBean.getStoreId()));
		map.put("userId", String.valueOf(ParseModel.loginBean.getUserId()));
		map.put("authToken", String.valueOf(ParseModel.loginBean.getAuthToken()));
		map.put("Order_state", String.valueOf(tag));
		map.put("oper_id", String.valueOf(ParseModel.loginBean.getOper_id()));

		// A reply still due for another filter or page would land in the list chosen now.
		mQueue.cancelAll(this);
		mQueue.add(ParamTools.packParam("/api/teambuy/teambuyoder.action", this, this, map).setTag(this));
	}
	
	
	private void bindEvents(){
		customersListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull from the top: back to page 1 and clear the current filter's list, then
				// notify so the old rows vanish while the request runs.
				if (customersListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageNumber = 1;
					if (tag == 0) {
						wholeList.clear();
						requestHttp(0);
					} else if (tag == 1) {
						paidList.clear();
						requestHttp(1);
					} else if (tag == 2) {
						unpaidList.clear();
						requestHttp(2);
					} else if (tag == 3) {
						refundList.clear();
						requestHttp(3);
					}
					adapter.notifyDataSetChanged();

				} else if (customersListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// Pull from the bottom: next page of the same filter, whose rows onResponse
					// appends to the existing ones.
					if (tag == 0) {
						pageNumber++;
						requestHttp(0);
					} else if (tag == 1) {
						pageNumber++;
						requestHttp(1);
					} else if (tag == 2) {
						pageNumber++;
						requestHttp(2);
					} else if (tag == 3) {
						pageNumber++;
						requestHttp(3);
					}
				}

			}
		});
		
		
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuanTeamBuyOrderBean bean = null;	
				if (tag == 0) {
					// position runs one ahead of the list index, so position 1 opens element 0 of
					// the list for the current filter.
					bean = wholeList.get(position-1);
				} else if (tag == 1) {
					bean = paidList.get(position-1);
				} else if (tag == 2) {
					bean = unpaidList.get(position-1);
				} else if (tag == 3) {
					bean = refundList.get(position-1);
				}
				Intent intent = new Intent(CustomersOrderActivity.this, CustomersOrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		cagetoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.wholeItem) {
					tag = 0;
					pageNumber = 1;
					wholeList.clear();
					// Each branch resets the page and the list, repoints the adapter and notifies
					// before requesting, so rows of the previous filter are not shown under the
					// new one.
					adapter.setList(wholeList);
					adapter.notifyDataSetChanged();
					requestHttp(0);
					loading();
					
				} else if (checkedId == R.id.paidItem) {
					tag = 1;
					pageNumber = 1;
					paidList.clear();
					adapter.setList(paidList);
					adapter.notifyDataSetChanged();
					requestHttp(1);
					loading();
				} else if (checkedId == R.id.unpaidItem) {
					tag = 2;
					pageNumber = 1;
					unpaidList.clear();
					adapter.setList(unpaidList);
					adapter.notifyDataSetChanged();
					requestHttp(2);
					loading();
				} else if (checkedId == R.id.refundItem) {
					tag = 3;
					pageNumber = 1;
					refundList.clear();
					adapter.setList(refundList);
					adapter.notifyDataSetChanged();
					requestHttp(3);
					loading();
				}
			}
		});
	}
	
	/**
	 * 接口返回代码块
	 */
	@Override
	public void onResponse(String response, String url) {
		dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			// A stauts of 0 means success and negative values go to Tools.dealErrorMsg; positive
			// values change nothing on screen.
			int stauts = json.getInt("stauts");
			String msg = json.getString("msg");
			if (stauts == 0) {
				JSONArray jsonArray = json.getJSONArray("list");
				// An empty page means no more rows: the toast fires after 1000 ms and the current
				// list stays as it is.
				if (jsonArray.length()>0) {
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<QuanTeamBuyOrderBean>>() {
					}.getType();
					List<QuanTeamBuyOrderBean> list = gson.fromJson(jsonArray.toString(), type);
					// Rows are appended, not replaced, so page 2 follows page 1; the target list
					// is chosen by the tag in effect when the reply arrives.
					if (tag == 0) {//全部
						wholeList.addAll(list);
						adapter.setList(wholeList);
					}else if (tag == 1) {//已付款
						paidList.addAll(list);
						adapter.setList(paidList);
					}else if (tag == 2) {//未付款
						unpaidList.addAll(list);
						adapter.setList(unpaidList);
					}else if (tag == 3) {//已退款
						refundList.addAll(list);
						adapter.setList(refundList);
					}
					adapter.notifyDataSetChanged();
				}else{
					handler.sendEmptyMessageDelayed(2, 1000);
				}
				
			}else if (stauts < 0) {
				Tools.dealErrorMsg(this, url, stauts, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Sent in finally so the refresh spinner stops even when the reply is not valid JSON
			// or carries an error status.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		
	}
}
