package com.dradalin.business.street.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.tools.BitmapUtil;
import com.yl.ming.efengshe.R;

import java.util.List;

/**
 * 团购商品列表
 */
public class CustomerGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<CustomersGoodsBean> dataSet;

	public CustomerGoodsAdapter(Context context, List<CustomersGoodsBean> dataSet) {
		this.context = context;
		this.dataSet = dataSet;
	}

	public List<CustomersGoodsBean> getDataSet() {
		return dataSet;
	}

	public void setDataSet(List<CustomersGoodsBean> dataSet) {
		this.dataSet = dataSet;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public CustomersGoodsBean getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_customers_goods, parent, false);
		}
		CustomersGoodsBean bean = getItem(position);
		BitmapUtil.dispalyHttpBitmap((ImageView) convertView.findViewById(R.id.goods_icon), bean.getTeambuy_icon(), context);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(bean.getTeamBuyName());
		((TextView) convertView.findViewById(R.id.goods_price)).setText("￥" + bean.getTeamBuyPrice());
		((TextView) convertView.findViewById(R.id.tv_state)).setText(bean.getTeambuy_state() == 1
				? R.string.uplined : bean.getTeambuy_state() == 3 ? R.string.downline : R.string.waitupline);
		return convertView;
	}
}
