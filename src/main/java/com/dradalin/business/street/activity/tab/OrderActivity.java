/*
 * Order tab screen: three text entries open the pos, negotiation and electricity order lists, each
 * in its own activity. The back button is hidden and no network requests are sent.
 */
package com.dradalin.business.street.activity.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradalin.business.street.activity.BaseActivity;
import com.dradalin.business.street.activity.order.CustomersOrderActivity;
import com.dradalin.business.street.activity.order.ElectricitySupplierOrderActivity;
import com.dradalin.business.street.activity.order.PosOrderActivity;
import com.dradalin.business.street.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yl.ming.efengshe.R;

/**
 * 订单
 * 
 * 
 */
public class OrderActivity extends BaseActivity {

    @ViewInject(R.id.posView)
    private TextView posView;
    @ViewInject(R.id.customersView)
    private TextView customersView;
    @ViewInject(R.id.electView)
    private TextView electView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        ViewUtils.inject(this);
        initTitle();
        back.setVisibility(View.GONE);
        title.setText(R.string.order);
    }

    /**
     * xUtils binds this one handler to all three views during ViewUtils.inject; the view id picks
     * the activity to open.
     */
    @OnClick({R.id.posView, R.id.customersView, R.id.electView})
    public void clickMethod(View v) {
        if (v.getId() == R.id.customersView) { // 点击的进入的是洽谈订单
            Tools.jump(this, CustomersOrderActivity.class, false);
        } else if (v.getId() == R.id.electView) { // 点击的是电力订单
            Tools.jump(this, ElectricitySupplierOrderActivity.class, false);
        } else if (v.getId() == R.id.posView) { // 点击的是pos订单
            Tools.jump(this, PosOrderActivity.class, false);
        }
    }

    /**
     * Empty because this screen issues no requests.
     */
    @Override
    public void onResponse(String response, String url) {
    }
}
