/*
 * Adapter that turns each Order into a myorder_item row showing amount, pay type, time and trade
 * status, all as the stored strings. It keeps the caller's list itself, so changes to that list
 * show once the caller calls notifyDataSetChanged.
 */
package com.torderel.cashbox.sdk.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderel.cashbox.sdk.demo.entity.Order;
import com.yl.ming.efengshe.R;

import java.util.List;

/**
 * 订单列表；列表为 null 时没有行
 */
public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private List<Order> list;

    public MyOrderAdapter(Context context, List<Order> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Order getItem(int position) {
        // Valid only for positions below getCount; with a null list the count is 0, so the list
        // view asks for no rows.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not tied to orders when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself. A recycled view is
            // reused, and all four texts are set below, so no old order shows through.
            convertView = LayoutInflater.from(context).inflate(R.layout.myorder_item, parent, false);
        }
        Order order = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(order.getmAmount());
        ((TextView) convertView.findViewById(R.id.tv_paytype)).setText(order.getmPayType());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getmDateTime());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(order.getmTradeStatus());
        return convertView;
    }
}
