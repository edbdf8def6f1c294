/*
 * Shows monthly bills in three categories (pos, negotiation and electricity orders), switched by a
 * radio group and paged 15 rows at a time through pull-to-refresh. Each category keeps its own
 * data list, month-title list, page counter and header index, so switching back shows the cached
 * rows without a new request. obtainData queues a paged request. onResponse matches the reply by
 * URL, appends it to that category's list, runs Tools.sortLogic on the data and title lists, and
 * updates the adapter only if that category is still selected. Scrolling calls showTitle to keep a
 * floating month header in step with the top row.
 */
package com.dradalin.business.street.activity.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.bill.BillInfoActivity;
import com.dradalin.business.street.adapter.BillAdapter;
import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yl.ming.efengshe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单
 * 
 */
public class BillActivity extends BaseActivity {

	@ViewInject(R.id.cagetoryGroup)
	private RadioGroup cagetoryGroup;
	@ViewInject(R.id.titleTextView)
	private TextView titleTextView;
	@ViewInject(R.id.billListView)
	private PullToRefreshListView billListView;

	/**
	 * Inner ListView of the pull-to-refresh wrapper; position 0 in it is the refresh header, so
	 * data row n sits at position n + 1.
	 */
	private ListView mlistView;
	/**
	 * One adapter is shared by all three categories; changeDiscussonList swaps the list it shows.
	 */
	private BillAdapter adapter;
	/**
	 * Index into the matching title list of the month header now shown, one per category; a
	 * pull-down refresh resets it to 0.
	 */
	private int posTitleIndex;
	private int customerTitleIndex;
	private int electTitleIndex;

	/**
	 * Rows loaded so far per category. Their sizes drive the load-more test, and an empty list
	 * triggers a fetch when its tab is chosen.
	 */
	private List<BillBean> posBillList = new ArrayList<BillBean>();
	private List<BillBean> customersBillList = new ArrayList<BillBean>();
	private List<BillBean> electBillList = new ArrayList<BillBean>();
	/**
	 * Per-category month title beans, passed to Tools.sortLogic with the data lists and read by
	 * showTitle.
	 */
	private List<BillBean> posBillTitlesList = new ArrayList<BillBean>();
	private List<BillBean> customersBillTitlesList = new ArrayList<BillBean>();
	private List<BillBean> electBillTitlesList = new ArrayList<BillBean>();
	private Map<String, String> posMap = new HashMap<String, String>();
	private int billType = 1; // 账单类型：1：pos订单 2：洽谈订单 3：电力订单
	/**
	 * Next page to request per category. Each starts at 1 and advances only when a reply for that
	 * category parses, so a failed page is asked for again.
	 */
	private int pageNumberPos = 1;
	private int pageNumberCustomer = 1;
	private int pageNumberElect = 1;
	/**
	 * Sent with every request, and also used by the load-more check to detect the last page.
	 */
	private int pageSize = 15;

	private Handler handler = new Handler();

	private AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {// ListView选择事件

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(BillActivity.this, BillInfoActivity.class);
			// 将指定位置的订单信息传递过去
			intent.putExtra("bill", adapter.getItem(position - 1));
			intent.putExtra("billType", billType);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		ViewUtils.inject(this);

		initTitle();
		back.setVisibility(View.GONE);
		title.setText(R.string.bill);

		mlistView = billListView.getRefreshableView();
		billListView.setMode(PullToRefreshBase.Mode.BOTH);
		billListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down restarts at page 1 and clears both the data and title lists first,
				// so the response appends to empty lists instead of duplicating rows; the month
				// header goes back to the first title, which the new first page surely has.
				if (billListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉进行刷新
					if (billType == 1) { // pos订单
						pageNumberPos = 1;
						posBillList.clear();
						posBillTitlesList.clear();
						posTitleIndex = 0;
						obtainData(
								"/api/order/lineOrderMonthlyBilling.action",
								pageNumberPos);
					} else if (billType == 2) { // 洽谈订单
						pageNumberCustomer = 1;
						customersBillList.clear();
						customersBillTitlesList.clear();
						customerTitleIndex = 0;
						obtainData(
								"/api/order/teamBuyOrderMonthlyBilling.action",
								pageNumberCustomer);
					} else if (billType == 3) { // 电力订单
						pageNumberElect = 1;
						electBillList.clear();
						electBillTitlesList.clear();
						electTitleIndex = 0;
						obtainData(
								"/api/order/shopOrderMonthlyBilling.action",
								pageNumberElect);
					}
					// Notifies the adapter right after the lists are cleared, before the new page
					// arrives.
					adapter.notifyDataSetChanged();
				} else if (billListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 上拉进行加载
					if (billType == 1) {
						// A non-empty list whose size is not a multiple of pageSize means the last
						// page came back short, so nothing more is fetched. For example, 22 rows
						// gives 22 % 15 = 7 and stops, while 15 or 30 rows asks for the next page.
						// An empty list always fetches.
						if (posBillList.size() > 0
								&& posBillList.size() % pageSize != 0) {
							Tools.showToast(BillActivity.this,
									R.string.load_finish);
							// Ends the pull indicator after 300 ms rather than inside this
							// callback.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									billListView.onRefreshComplete();
								}
							}, 300);
						} else {
							// pageNumberPos already points past the last loaded page, so this
							// fetches the next one.
							obtainData(
									"/api/order/lineOrderMonthlyBilling.action",
									pageNumberPos);
						}
					} else if (billType == 2) {
						if (customersBillList.size() > 0
								&& customersBillList.size() % pageSize != 0) {
							Tools.showToast(BillActivity.this,
									R.string.load_finish);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									billListView.onRefreshComplete();
								}
							}, 300);
						} else {
							obtainData(
									"/api/order/teamBuyOrderMonthlyBilling.action",
									pageNumberCustomer);
						}
					} else if (billType == 3) {
						if (electBillList.size() > 0
								&& electBillList.size() % pageSize != 0) {
							Tools.showToast(BillActivity.this,
									R.string.load_finish);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									billListView.onRefreshComplete();
								}
							}, 300);
						} else {
							obtainData(
									"/api/order/shopOrderMonthlyBilling.action",
									pageNumberElect);
						}
					}
				}
			}

		});
		// Starts on the pos list, matching the default billType of 1 and the startup request
		// below.
		adapter = new BillAdapter(this, posBillList);
		mlistView.setAdapter(adapter);
		mlistView.setOnItemClickListener(onItem);

		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() { // 滑动listView滑动时

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						System.out.println("X: " + mlistView.getScrollX());
						// Each scroll callback works out the month header again from the first
						// visible position.
						showTitle(firstVisibleItem);
					}
				});
		cagetoryGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { // group点击事件

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A category seen before shows its cached list; otherwise its current
						// page, page 1 on a first visit, is fetched.
						if (checkedId == R.id.posItem) { // 点击的是pos订单
							if (posBillList.size() == 0) {
								obtainData(
										"/api/order/lineOrderMonthlyBilling.action",
										pageNumberPos);
							} else {
								adapter.changeDiscussonList(posBillList);
							}
							// The refresh listener, showTitle and onResponse all read billType to
							// pick the category.
							billType = 1;
						} else if (checkedId == R.id.customersItem) { // 点击的是洽谈订单
							if (customersBillList.size() == 0) {
								obtainData(
										"/api/order/teamBuyOrderMonthlyBilling.action",
										pageNumberCustomer);
							} else {
								adapter.changeDiscussonList(customersBillList);
							}
							billType = 2;
						} else if (checkedId == R.id.electItem) { // 点击的是电力订单
							if (electBillList.size() == 0) {
								obtainData(
										"/api/order/shopOrderMonthlyBilling.action",
										pageNumberElect);
							} else {
								adapter.changeDiscussonList(electBillList);
							}
							billType = 3;
						}

					}
				});
		// Loads the first pos page at startup.
		obtainData("/api/order/lineOrderMonthlyBilling.action", pageNumberPos);

		// 设置监听
		billListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a drag moves with the list at its top (scroll x at most 10 and first
				// position 0), the floating month header is hidden.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (mlistView.getScrollX() <= 10
							&& mlistView.getFirstVisiblePosition() == 0) {
						titleTextView.setVisibility(View.GONE);
					}
				}
				// Returns false so the pull-to-refresh view still handles the touch.
				return false;
			}
		});
	}

	/**
	 * Shows the month header for the row at the top. Each title bean is found in the data list
	 * with indexOf, and the last one starting at or before row firstVisibleItem - 1 wins. For
	 * example, with titles at rows 0 and 15 and firstVisibleItem 17, row 16 selects the second
	 * title. List position 0 is the pull-to-refresh header, so at the very top it counts as
	 * position 1 (row 0) and the first title is shown. A non-empty data list requires a non-empty title list.
	 */
	public void showTitle(int firstVisibleItem) {
		firstVisibleItem = Math.max(firstVisibleItem, 1);
		if (billType == 1) { // 显示的是pos订单
			int i = 0;
			for (int j = 0; j < posBillTitlesList.size(); j++) {
				BillBean bill = posBillTitlesList.get(j);
				// indexOf compares with equals; a title that is not in the data list gives -1,
				// which passes the test below for every position.
				i = posBillList.indexOf(bill);
				if (firstVisibleItem - 1 >= i) {
					posTitleIndex = j;
				}
			}
			// Fills the header only when rows exist, since posTitleIndex must then point into a
			// non-empty title list.
			if (posBillList.size() > 0) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(posBillTitlesList.get(posTitleIndex)
						.getMonth()
						+ getString(R.string.month_count)
						+ " ￥"
						+ posBillTitlesList.get(posTitleIndex)
								.getMonthCountMoney());
			}
		} else if (billType == 2) { // 显示的是洽谈订单
			int i = 0;
			for (int j = 0; j < customersBillTitlesList.size(); j++) {
				BillBean bill = customersBillTitlesList.get(j);
				i = customersBillList.indexOf(bill);
				if (firstVisibleItem - 1 >= i) {
					customerTitleIndex = j;
				}
			}
			if (customersBillList.size() > 0) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView
						.setText(customersBillTitlesList.get(customerTitleIndex)
								.getMonth()
								+ getString(R.string.month_count)
								+ " ￥"
								+ customersBillTitlesList
										.get(customerTitleIndex)
										.getMonthCountMoney());
			}
		} else if (billType == 3) { // 显示的是电力订单
			int i = 0;
			for (int j = 0; j < electBillTitlesList.size(); j++) {
				BillBean bill = electBillTitlesList.get(j);
				i = electBillList.indexOf(bill);
				if (firstVisibleItem - 1 >= i) {
					electTitleIndex = j;
				}
			}
			if (electBillList.size() > 0) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(electBillTitlesList.get(electTitleIndex)
						.getMonth()
						+ getString(R.string.month_count)
						+ " ￥"
						+ electBillTitlesList.get(electTitleIndex)
								.getMonthCountMoney());
			}
		}
	}

	/**
	 * 请求指定页的账单数据
	 * 
	 * @param url
	 * @param pageNum
	 */
	public void obtainData(String url, int pageNum) {
		// Every request carries the login fields from ParseModel.loginBean plus the page number
		// and the fixed pageSize.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(ParseModel.loginBean.getUserId()));
		map.put("authToken",
				String.valueOf(ParseModel.loginBean.getAuthToken()));
		map.put("store_id", String.valueOf(ParseModel.loginBean.getStoreId()));
		// pageNum is not advanced here; onResponse increments the category's counter after a reply
		// parses.
		map.put("pager.pageNumber", String.valueOf(pageNum));
		map.put("pager.pageSize", String.valueOf(pageSize));
		map.put("oper_id", String.valueOf(ParseModel.loginBean.getOper_id()));
		mQueue.add(ParamTools.packParam(url, this, this, map));

	}

	@Override
	public void onResponse(String response, String url) {
		// 解析Json数据
		dismissLoading(); // 收到返回值之后关闭加载框
		try {
			JSONObject json = new JSONObject(response);
			// A stauts of 0 or more counts as success; negative values go to Tools.dealErrorMsg
			// with the reply's msg.
			int stauts = json.optInt("stauts");
			if (stauts >= 0) {
				// The request URL, not billType, decides which category a reply belongs to.
				if (url.contains("/api/order/lineOrderMonthlyBilling.action")) {
					pageNumberPos++;
					posBillList.addAll(ParseModel.parseBillBeanList(json
							.optString("lineOrder")));
					// Tools.sortLogic gets the full accumulated list and its title list after
					// every page.
					Tools.sortLogic(posBillList, posBillTitlesList);
					if (billType == 1) { // a late reply for a type left meanwhile stays cached
						adapter.changeDiscussonList(posBillList);
					}
				} else if (url
						.contains("/api/order/teamBuyOrderMonthlyBilling.action")) {
					pageNumberCustomer++;
					customersBillList.addAll(ParseModel.parseBillBeanList(json
							.optString("teamorder")));
					Tools.sortLogic(customersBillList, customersBillTitlesList);
					if (billType == 2) { // a late reply for a type left meanwhile stays cached
						adapter.changeDiscussonList(customersBillList);
					}
				} else if (url
						.contains("/api/order/shopOrderMonthlyBilling.action")) {
					pageNumberElect++;
					electBillList.addAll(ParseModel.parseBillBeanList(json
							.optString("shoporder")));
					Tools.sortLogic(electBillList, electBillTitlesList);
					if (billType == 3) { // a late reply for a type left meanwhile stays cached
						adapter.changeDiscussonList(electBillList);
					}
				}
			} else {
				if (stauts < 0) {
					Tools.dealErrorMsg(this, url, stauts, json.optString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparseable reply shows a generic error toast and leaves the page counter
			// unchanged.
			Tools.showToast(this, R.string.tips_unkown_error);
		} finally {
			// Runs on success, on error and on parse failure alike, so the pull indicator always
			// stops.
			billListView.onRefreshComplete(); // 结束刷新
		}

	}
}
