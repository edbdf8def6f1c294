/*
 * Shows one group-buy order: the bean passed as the extra "bean" fills icon, price, count, order
 * number and state at once, then a request keyed by that order's id fetches the rest. onResponse
 * fills create and end times, phone, payment method and the first ticket, or hides the ticket
 * section when the reply has no tickets. Tapping the call row dials whatever number the phone
 * field shows.
 */
package com.dradalin.business.street.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.QuanTeamBuyOrderBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.BitmapUtil;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.yl.ming.efengshe.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomersOrderDetailActivity extends BaseActivity{
	private ImageView order_icon;
	private TextView order_price;
	private TextView order_num;
	private TextView order_state;
	private TextView payments;
	private TextView order_time;
	private TextView transaction_time;
	private TextView phone;
	private RelativeLayout ticket;
	private TextView order_number;
	private TextView ticket_state;
	private TextView ticket_sn;
	private TextView ticket_date;
	private RelativeLayout call;
	private QuanTeamBuyOrderBean bean;
	private TextView tv_description;
	private long order_id;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_customers_detail);
		initTitle();
		title.setText(getString(R.string.order_detail));
		initView();
		initValues();
	}
	
	private void initView(){
		order_icon = (ImageView) findViewById(R.id.order_icon);
		order_price = (TextView) findViewById(R.id.order_price);
		order_num = (TextView) findViewById(R.id.order_num);
		order_state = (TextView) findViewById(R.id.order_state);
		payments = (TextView) findViewById(R.id.payments);
		order_time = (TextView) findViewById(R.id.order_time);
		transaction_time = (TextView) findViewById(R.id.transaction_time);
		phone = (TextView) findViewById(R.id.phone);
		tv_description = (TextView) findViewById(R.id.tv_description);
		ticket = (RelativeLayout) findViewById(R.id.ticket);
		order_number = (TextView) findViewById(R.id.order_number);
		ticket_state = (TextView) findViewById(R.id.ticket_state);
		ticket_sn = (TextView) findViewById(R.id.ticket_sn);
		ticket_date = (TextView) findViewById(R.id.ticket_date);
		call = (RelativeLayout) findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = phone.getText().toString();
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission; when
				// the reply carried no phone the field still holds its layout text.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));  
				startActivity(intent);
				
			}
		});
	}

	private void initValues() {
		Intent intent = getIntent();
		// Requires the extras to carry a bean under "bean", as the list screen puts it.
		bean = (QuanTeamBuyOrderBean) intent.getExtras().getSerializable("bean");
		BitmapUtil.dispalyHttpBitmap(order_icon, bean.getOrder_icon(), this);
		// The price is prefixed with the yuan sign and the count gets the unit 张 appended.
		order_price.setText("￥" + bean.getOrder_price());
		order_num.setText(bean.getOrder_num() + "张");
		order_number.setText(bean.getOrder_id() + "");
		int state = bean.getOrder_state();
		// Codes 1 to 4 map to paid, payment failed, unpaid and refunded; any other value leaves
		// the layout text.
		if (state == 1) {
			order_state.setText("已付款");
		} else if (state == 2) {
			order_state.setText("付款失败");
		} else if (state == 3) {
			order_state.setText("未付款");
		} else if (state == 4) {
			order_state.setText("已退款");
		}
		
		
		// The bean fields are already on screen when the request goes out, so only the
		// reply-driven fields wait behind the loading indicator.
		requestHttp();
		loading();
		
		
	}
	
	/**
	 * 网络请求
	 */
	private void requestHttp(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",
				String.valueOf(ParseModel.loginBean.getUserId()));
		map.put("authToken",
				String.valueOf(ParseModel.loginBean.getAuthToken()));
		// The bean's order id is the key the server uses to look up this order.
		map.put("order_teambuy_id",
				String.valueOf(bean.getOrder_id()));
		map.put("oper_id",
				String.valueOf(ParseModel.loginBean.getOper_id()));

		mQueue.add(ParamTools.packParam("/api/teambuy/teambuyoderinfo.action",
				this, this, map));
	}

	/**
	 * 请求回来的数据处理
	 */
	@Override
	public void onResponse(String response, String url) {
		dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			int stauts = json.getInt("stauts");
			String msg = json.getString("msg");
			if (stauts == 0) {
				
				// optString gives an empty string when the key is missing, so the isEmpty check
				// skips an absent date.
				String create_date = json.optString("order_create_date");
				if(!TextUtils.isEmpty(create_date)){
					// Cuts at the last colon to drop the seconds, e.g. a value ending in 12:30:45
					// is shown ending in 12:30.
					int indexOf_create = create_date.lastIndexOf(":");
					create_date = create_date.substring(0, indexOf_create);
					order_time.setText(create_date);
				}
				
				String end_date = json.optString("order_end_date");
				if(!TextUtils.isEmpty(end_date)){
					int indexOf_end = end_date.lastIndexOf(":");
					end_date = end_date.substring(0, indexOf_end);
					transaction_time.setText(end_date);
				}
				
				String order_phone = json.optString("order_phone");
				if(!TextUtils.isEmpty(order_phone)){
					phone.setText(order_phone);
				}
				// optInt gives 0 when the key is missing; codes 1 to 3 are Alipay, WeChat and
				// UnionPay, 4 and 5 the offline Alipay and WeChat payments.
				int type = json.optInt("order_pay_type");
				if (!TextUtils.isEmpty(String.valueOf(type))) {
					String pay_type = null;
					if(type == 1){
						pay_type = "支付宝";
					}else if (type == 2) {
						pay_type = "微信支付";
					}else if (type == 3) {
						pay_type = "银联支付";
					}else if (type == 4) {
						pay_type = "线下支付宝支付";
					}else if (type == 5) {
						pay_type = "线下微信支付";
					}
					payments.setText(pay_type);
				}
				// A missing ticket_list reads as null and hides the ticket section below.
				JSONArray jsonArray = json.optJSONArray("ticket_list");
				if(jsonArray != null && jsonArray.length()>0){
					// Only the first ticket of the array is shown, even when the order holds
					// several.
					JSONObject tickJson = jsonArray.getJSONObject(0);
					String sn = tickJson.getString("ticket_sn");
					ticket_sn.setText(sn);
					ticket_date.setText(tickJson.getString("ticket_date"));

					int state = tickJson.getInt("ticket_state");
					String strState = null;
					// Ticket codes 0 to 3 map to unused, used, expired and refunded.
					if (state == 0) {
						strState = "未使用";
					} else if (state == 1) {
						strState = "已使用";
					} else if (state == 2) {
						strState = "已过期";
					} else if (state == 3) {
						strState = "已退款";
					}
					ticket_state.setText(strState);
				}else {
					tv_description.setVisibility(View.GONE);
					ticket.setVisibility(View.GONE);
				}

			}
			else if (stauts < 0) {
				// A negative status goes to the shared error handler; positive values leave the
				// screen as filled from the bean.
				Tools.dealErrorMsg(this, url, stauts, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
