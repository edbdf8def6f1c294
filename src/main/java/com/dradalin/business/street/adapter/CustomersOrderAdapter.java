package com.dradalin.business.street.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalin.business.street.bean.QuanTeamBuyOrderBean;
import com.dradalin.business.street.tools.BitmapUtil;
import com.yl.ming.efengshe.R;

import java.util.List;

/**
 * 团购订单列表
 */
public class CustomersOrderAdapter extends BaseAdapter {

	private static final String[] STATES = { "", "已付款", "付款失败", "未付款", "已退款" };

	private Context context;
	private List<QuanTeamBuyOrderBean> list;

	public CustomersOrderAdapter(Context context, List<QuanTeamBuyOrderBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<QuanTeamBuyOrderBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QuanTeamBuyOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_whole_item, parent, false);
		}
		QuanTeamBuyOrderBean bean = getItem(position);
		BitmapUtil.dispalyHttpBitmap((ImageView) convertView.findViewById(R.id.order_icon), bean.getOrder_icon(), context);
		((TextView) convertView.findViewById(R.id.order_number)).setText(String.valueOf(bean.getOrder_id()));
		((TextView) convertView.findViewById(R.id.order_price)).setText("￥" + bean.getOrder_price());
		((TextView) convertView.findViewById(R.id.order_num)).setText(bean.getOrder_num() + "张");
		int state = bean.getOrder_state();
		((TextView) convertView.findViewById(R.id.order_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
		return convertView;
	}
}
