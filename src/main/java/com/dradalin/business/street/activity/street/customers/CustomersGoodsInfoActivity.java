/*
 * Shows one group-buy item passed in by the list screen and lets the user take it online or
 * offline, extend its sale or coupon end date through a date picker, or share it. Each action
 * sends a request through the inherited mQueue, with the user, store and item ids, and shows a
 * loading indicator. onResponse handles every reply the same way: it hides the indicator, then
 * closes the screen on status 0 or hands negative statuses to Tools.dealErrorMsg. setData must run
 * before any click, because the handlers read bean and mycalendar, which setData fills.
 */
package com.dradalin.business.street.activity.street.customers;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.BitmapUtil;
import com.dradalin.business.street.tools.ParamTools;
import com.dradalin.business.street.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yl.ming.efengshe.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 客户商品详情activity
 */
public class CustomersGoodsInfoActivity extends BaseActivity {

	@ViewInject(R.id.detailsImageView)
	private ImageView detailsImageView;
	@ViewInject(R.id.goodsName)
	private TextView goodsName;
	@ViewInject(R.id.goodsPrice)
	private TextView goodsPrice;
	@ViewInject(R.id.goodsPriceCost)
	private TextView goodsPriceCost;
	@ViewInject(R.id.customersState)
	private TextView customersState;
	@ViewInject(R.id.customersTime)
	private TextView customersTime;
	@ViewInject(R.id.customersTime1)
	private TextView customersTime1;
	@ViewInject(R.id.upline)
	private TextView upline;
	@ViewInject(R.id.delay)
	private TextView delay;
	@ViewInject(R.id.delay1)
	private TextView delay1;
	
	/**
	 * Set in setData from the "custmersGoods" extra; it is used without a null check, so callers
	 * must always supply it.
	 */
	private CustomersGoodsBean bean;
	/**
	 * Holds the current time and is the date each date picker opens on.
	 */
	private Calendar mycalendar;
	/**
	 * False when the item is already online (state 1), meaning the upline button now takes it
	 * offline.
	 */
	private boolean isUpLineOperation = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customers_goods_info);
		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.details_customers);
		// The drawable needs bounds before setCompoundDrawables will draw it; its own minimum size
		// is used.
		Drawable dw = this.getResources().getDrawable(R.drawable.share);
		dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
		more.setCompoundDrawables(dw, null, null, null);
		setData();
	}
	
	public void setData(){
		mycalendar = Calendar.getInstance(Locale.CHINA); //获得一个日历的实例
	    Date mydate = new Date(); //初始日期
	    mycalendar.setTime(mydate);	
		bean = (CustomersGoodsBean) getIntent().getSerializableExtra("custmersGoods");
		// The original price falls back to the sale price when no cost is set, so the
		// struck-through text never shows "null".
		BitmapUtil.dispalyHttpBitmap(detailsImageView, bean.getTeambuy_icon(), this);
		goodsName.setText(bean.getTeamBuyName());
		goodsPrice.setText("￥" + bean.getTeamBuyPrice());
		goodsPriceCost.setText("￥" + (bean.getTeamBuy_cost() == null ? bean.getTeamBuyPrice() : bean.getTeamBuy_cost()));
		goodsPriceCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		// State 1 is the online case: the button switches to the take-offline text and the two
		// extension buttons appear. Every other state keeps them at their layout visibility.
		if (bean.getTeambuy_state() == 1){
			upline.setText(R.string.to_downline);
			isUpLineOperation = false;
			delay.setVisibility(View.VISIBLE);
			delay1.setVisibility(View.VISIBLE);
			customersState.setTextColor(getResources().getColor(R.color.blue));
		}else
			upline.setText(R.string.to_upline);
		// A state outside 1, 2, 3, -1 and 0 leaves customersState with its layout text.
		if (bean.getTeambuy_state() == 1)
			customersState.setText(R.string.uplined);
		else if (bean.getTeambuy_state() == 2)
			customersState.setText(R.string.not_start);
		else if (bean.getTeambuy_state() == 3)
			customersState.setText(R.string.closed);
		else if (bean.getTeambuy_state() == -1)
			customersState.setText(R.string.check_failure);
		else if (bean.getTeambuy_state() == 0)
			customersState.setText(R.string.not_check);
		// Only the text before the first space of each value is shown, joined by " 至 ". Both the
		// sale period and the coupon period need all four values to be non-null.
		customersTime.setText(bean.getTeambuy_start_date().split(" ")[0] + " 至 " + bean.getTeambuy_end_date().split(" ")[0]);
		customersTime1.setText(bean.getTeambuy_ticket_start_date().split(" ")[0] + " 至 " + bean.getTeambuy_ticket_end_date().split(" ")[0]);
	}
	@OnClick({R.id.upline, R.id.delay, R.id.delay1, R.id.right_view_text})
	public void clickMethod(View view){
		switch (view.getId()) {
		// Decides the request from the current state: an online item (state 1) sends type 0 to go
		// offline, and any other state sends type 1 to go online.
		case R.id.upline:
			if (bean.getTeambuy_state() == 1)
				toUpOrDownline(0);
			else toUpOrDownline(1);
			break;
		case R.id.delay:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {
				
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months start at 0, so one is added. For example, the first
						// month arrives as 0 and is written as 1, giving a "year-1-day" string
						// with no zero padding. Type 0 extends the sale.
						delay(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, 0);
						
				}
			}, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			break;
		case R.id.delay1:
			DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, new OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Same date string as the sale picker, but type 1 sends it to the coupon
					// extension endpoint instead.
					delay(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, 1);
					
			}
		}, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog1.show();
			break;
		case R.id.right_view_text:
			try {
				// The image link is built by adding the item's icon path to a fixed CDN prefix.
				// Any exception from the share call is printed and otherwise ignored.
				Tools.showShare(
						this,
						bean.getTeamBuyName(),
						bean.getTeamBuyName() + "这是我的团购,一定要多多...",
						"http://cdn.example/" + bean.getTeambuy_icon(),
						bean.getTeambuy_detail_url());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		
	}
	/**
	 * type 1 (go online) also sends today's date from Tools.obtainDateNow as teamBuyEndDate. type
	 * 0 sends no date.
	 */
	public void toUpOrDownline(int type){// type 0下架  1上架
		Map<String, String> request = new HashMap<String, String>();
		request.put("userId", ParseModel.loginBean.getUserId() + "");
		request.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		request.put("storeId", ParseModel.loginBean.getStoreId() + "");
		request.put("teambuyId", bean.getTeamBuyId());
		request.put("teamBuyAdded", type + "");
		if (type == 1)
			request.put("teamBuyEndDate", Tools.obtainDateNow());
		request.put("oper_id", ParseModel.loginBean.getOper_id() +"");
		mQueue.add(ParamTools.packParam(
				"/api/teambuy/teamBuyAdded.action", this, this, request));
		loading();
	}
	/**
	 * Both extension kinds send the same fields, and only the endpoint changes: 0 goes to
	 * teamBuyExtension and 1 goes to teamBuyTicketExtension.
	 */
	public void delay(String date,int type){// type 0团购延期 1券延期
		Map<String, String> request = new HashMap<String, String>();
		request.put("userId", ParseModel.loginBean.getUserId() + "");
		request.put("authToken", ParseModel.loginBean.getAuthToken() + "");
		request.put("storeId", ParseModel.loginBean.getStoreId() + "");
		request.put("teambuyId", bean.getTeamBuyId());
		request.put("teamBuyEndDate", date);
		mQueue.add(ParamTools.packParam(
				type == 0 ? "/api/teambuy/teamBuyExtension.action" : "/api/teambuy/teamBuyTicketExtension.action", this, this, request));
		loading();
	}
	@Override
	public void onResponse(String message, String url) {
		dismissLoading();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(message);
			// The reply's status key is read as "stauts"; optInt returns 0 when the key is
			// missing.
			int status = jsonObject.optInt("stauts");	
			// On success the screen closes, so the list screen's onResume fetches the list again.
			// Positive statuses other than 0 leave the screen open with no message.
			if (status == 0){
				Tools.showToast(this, R.string.operation_success);
				finish();
				
			}else if (status < 0)
				Tools.dealErrorMsg(CustomersGoodsInfoActivity.this, url, status, jsonObject.optString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
			Tools.showToast(this, R.string.tips_unkown_error);
		}	
	}
}
