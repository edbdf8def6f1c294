/*
 * Shows the details of one bill passed in the launching Intent: the bill bean under the extra
 * "bill" and a type number under "billType". onCreate reads both and, only when a bill is present,
 * calls setData to fill seven TextViews from it, turning number codes for bill type, payment
 * method and payment state into string resources.
 */
package com.dradalin.business.street.activity.bill;

import android.os.Bundle;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.bean.BillBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yl.ming.efengshe.R;

public class BillInfoActivity extends BaseActivity{
	private BillBean bill;
	private int billType;
	
	@ViewInject(R.id.totalMoney)
	private TextView totalMoney;
	@ViewInject(R.id.goodsAndSave)
	private TextView goodsAndSave;
	@ViewInject(R.id.payMethod)
	private TextView payMethod;
	@ViewInject(R.id.createDate)
	private TextView createDate;
	@ViewInject(R.id.payDate)
	private TextView payDate;
	@ViewInject(R.id.orderId)
	private TextView orderId;
	@ViewInject(R.id.payState)
	private TextView payState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_info);
		ViewUtils.inject(this);
		initTitle();
		title.setText(R.string.bill_details);
		bill = (BillBean) getIntent().getSerializableExtra("bill");
		// A missing extra gives 1, so the order label falls back to the scan-order text; values
		// other than 1 to 3 leave that label as the layout set it.
		billType = getIntent().getIntExtra("billType", 1);
		
		if (bill != null) {
			setData();
		}
	}
	
	
	public void setData(){
		// An order price of 0 falls back to the total price: order price 0 with total 25 shows "+
		// 25", while order price 18 shows "+ 18".
		totalMoney.setText(bill.getOrder_price() == 0 ? "+ " + bill.getTotal_price(): "+ " + bill.getOrder_price());
		if (billType == 1) {//扫码消费
			goodsAndSave.setText(getString(R.string.pos_order) + " " + bill.getOrder_id());
		} else if (billType == 2) {//全民团购
			goodsAndSave.setText(getString(R.string.customers_order) + " " + bill.getOrder_id());
		}else if (billType == 3) {//便民缴费
			goodsAndSave.setText(getString(R.string.elect_order) + " " + bill.getOrder_id());
		}
		// Any pay type other than 1 or 2, including 0, is shown with the yinlian string.
		if (bill.getOrder_pay_type() == 1) {
			payMethod.setText(R.string.ali_pay);
		} else if (bill.getOrder_pay_type() == 2) {
			payMethod.setText(R.string.weixin_pay);
		} else {
			payMethod.setText(R.string.yinlian);
		}
		createDate.setText(bill.getOrder_creat_date() == null ? bill.getOrderCreateTime() : bill.getOrder_creat_date());
		payDate.setText(bill.getOrder_end_date() == null ? "" :  bill.getOrder_end_date());
		orderId.setText(""+bill.getOrder_id());
		// States other than 1, 2 and 3 leave the payment state text as the layout set it.
		if (bill.getOrder_state()==1) {
			payState.setText(R.string.pay_success);
		} else if (bill.getOrder_state()==2) {
			payState.setText(R.string.pay_failure);
		} else if (bill.getOrder_state()==3) {
			payState.setText(R.string.unpaid);
		}
		
	}
	@Override
	public void onResponse(String response, String url) {
		
	}
	
}
