/*
 * Lists every stored order and opens OrderDetailActivity for the one tapped. init loads the rows
 * once through OrderDao into the adapter. A tap queries the table again and picks the row at the
 * tapped position, so both queries must return rows in the same order for the right order to open.
 */
package com.torderel.cashbox.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.torderel.cashbox.sdk.db.OrderDao;
import com.torderel.cashbox.sdk.demo.adapter.MyOrderAdapter;
import com.torderel.cashbox.sdk.demo.entity.Order;
import com.yl.ming.efengshe.R;

import java.util.List;

/**
 * 订单列表页面
 *
 */
public class OrderListActivity extends Activity {
    private Button btn_back;
    private ListView listView;
    private List<Order> list;
    private MyOrderAdapter myOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.anim.slide_in_from_bottom);
        btn_back = (Button) findViewById(R.string.pull_to_refresh_release_label);
        listView = (ListView) findViewById(R.string.kakaostory_client_inavailable);
        //返回按钮
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //订单点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderDao dao=new OrderDao(OrderListActivity.this);
				list=dao.getOrderList();
                // getOrderList returns null for an empty table or a failed query; in that case the
                // tap does nothing.
                if (list != null) {
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("index", position);
                    // Order is sent as a Serializable extra, matching getSerializableExtra in the
                    // detail screen; index carries the list position.
                    intent.putExtra("order", list.get(position));
                    startActivity(intent);
                    finish();
                }
            }
        });
        init();
    }

    private void init() {
        //初始化订单列表
        OrderDao dao = new OrderDao(OrderListActivity.this);
        list = dao.getOrderList();
        // list is null here when the table is empty; how that case is handled is up to
        // MyOrderAdapter.
        myOrderAdapter = new MyOrderAdapter(this, list);
        listView.setAdapter(myOrderAdapter);
    }
}
