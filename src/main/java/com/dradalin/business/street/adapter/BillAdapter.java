package com.dradalin.business.street.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradalin.business.street.bean.BillBean;
import com.yl.ming.efengshe.R;

import java.util.List;

/**
 * 账单列表
 */
public class BillAdapter extends BaseAdapter {

	private Context context;
	private List<BillBean> list;

	public BillAdapter(Context context, List<BillBean> list) {
		this.context = context;
		this.list = list;
	}

	public void changeDiscussonList(List<BillBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BillBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
		}
		BillBean bill = getItem(position);
		((TextView) convertView.findViewById(R.id.orderId)).setText(String.valueOf(bill.getOrder_id()));
		((TextView) convertView.findViewById(R.id.orderTime)).setText(bill.getOrder_creat_date());
		((TextView) convertView.findViewById(R.id.payMoney)).setText("￥" + bill.getOrder_price());
		((TextView) convertView.findViewById(R.id.payState)).setText(bill.getOrder_state() == 1
				? R.string.pay_success : bill.getOrder_state() == 2 ? R.string.pay_failure : R.string.unpaid);
		return convertView;
	}
}
