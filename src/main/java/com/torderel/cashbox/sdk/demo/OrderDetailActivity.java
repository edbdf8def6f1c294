/*
 * Shows one stored order and lets the user either repeal it through the Cashbox plug-in or request
 * its transaction detail. The Order arrives as a serializable extra and fills the views in
 * initView. initView also hides repeal for orders already repealed and hides query for orders not
 * paid by card swipe. Both actions report back through the single mTradingStateCallback. The flag
 * field is set just before each call and tells the callback which action a result belongs to. A
 * successful repeal marks the database row as repealed and returns to OrderListActivity.
 */
package com.torderel.cashbox.sdk.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.cashbox.sdk.constant.Constant;
import com.torderel.cashbox.sdk.db.OrderDao;
import com.torderel.cashbox.sdk.demo.entity.Order;
import com.torderel.cashbox.sdk.launcher.Cashbox;
import com.torderel.cashbox.sdk.launcher.ErrorMsg;
import com.torderel.cashbox.sdk.launcher.TradingStateCallback;
import com.yl.ming.efengshe.R;

import org.json.JSONObject;

/**
 * 订单详情页面，包含（1）【查询】（2）【撤销】
 *
 */
public class OrderDetailActivity extends Activity {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    //定义所需要的按钮
    private Button btn_back, btn_query;
    //定义textview
    private TextView tv_goods_name, tv_amount, tv_order_number, tv_date_time, tv_pay_type, tv_repeal, tv_trade_status;
    //定义订单对象
    private Order order;
    //定义订单在列表的位置
    private int index;
    //定义一个状态标识，来表示用户点击的是哪个按钮：查询or撤销
    private int flag = 0;//0 默认是：撤销 1：查询
    //定义context
    private Context mContext;
    //定义刷卡盒子
    private Cashbox mCashbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.anim.push_up_out);
        index = getIntent().getIntExtra("index", -1);
        // initView dereferences order right away, so this screen expects the "order" extra to be
        // present.
        order = (Order) getIntent().getSerializableExtra("order");
        //获得刷卡盒子的实例
        mCashbox = Cashbox.getInstance();
        initView();
        setListener();
    }

    private void setListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //为撤销按钮设置监听，点击：设置标志量为：0  然后走刷卡盒子流程
        tv_repeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //状态标志量，注释见上
				flag=0;
                // flag must be set before startTrading because the callback reads it to choose the
                // success branch. Long.parseLong needs the stored amount to be an integer string:
                // "100" passes 100, while "1.00" or "" throws before the call is made.
                mCashbox.startTrading(Constant.mAppCode, Constant.mApiKey, order.getmOutTradeNo(), //商户订单号
                        order.getmCbTradeNo(),//刷卡盒子统一订单号
                        Long.parseLong(order.getmAmount()),//订单交易金额
                        3,           //撤销：3
                        1,
                        mTradingStateCallback); //刷卡盒子状态回调
            }
        });
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query first checks that the plug-in is installed and offers installation if it
                // is not. flag is set only when the request is actually sent.
                if (mCashbox.checkPlugInstall()) {
                    flag=1;//状态标志量，注释见上
                    mCashbox.reqeustTransactionDetail(order.getmCbTradeNo(), //刷卡盒子统一交易号
                            mTradingStateCallback);
                } else {
                    mCashbox.installApk();
                }
            }
        });


    }
    private TradingStateCallback mTradingStateCallback = new TradingStateCallback() {

        @Override
        public void onTradingCallback(int status, JSONObject retJsonValue, Parcelable signBitmap, ErrorMsg errorMsg) {

            Log.e(TAG, "status =" + status);
            if (retJsonValue != null) {
                Log.e(TAG, retJsonValue.toString());
            } else {
                Log.e(TAG, "交易结果json值为null");
            }

            // Status 0 means success; what happens next depends on flag, which still holds the
            // value from the most recent button press.
            switch (status) {//当前交易状态
                case 0://交易成功
                    switch (flag) {//根据状态标识量的值，区分是终端撤销操作还是交易详情的返回
                        case 0://0，则撤销终端成功后才将箱子内的交易订单改为已撤销
                            // The row is updated by its database id rather than by trade number.
                            // The list screen is then restarted so that it reloads the changed
                            // status.
                            OrderDao dao = new OrderDao(OrderDetailActivity.this);
                            if (order != null) {
                                dao.resetOrderInRepeal(order.getId());
                                Intent intent = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            break;
                        case 1:
                            break;
                        default:
                            break;
                    }
                    break;

                case 1001:
                    // Under status 1001, only error code E1004 changes the screen, showing a
                    // repeal failure. The text update is posted with runOnUiThread because views
                    // must be changed on the UI thread.
                    if ("E1004".equals(errorMsg.getErrorCode())) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                tv_trade_status.setText("撤销失败");
                            }
                        });

                    }
                    break;
                case 1002:
                    if ("E1003".equals(errorMsg.getErrorCode())) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });

                    }
                    break;
                case 1003:
                    break;
                default:    //其他状态
                    Log.d(this.getClass().toString(), "status:" + status);
                    break;
            }
        }
    };

    private void initView() {
        //初始化布局
        btn_back = (Button) findViewById(R.string.pull_to_refresh_release_label);
        tv_repeal = (TextView) findViewById(R.string.shake2share);
        tv_goods_name = (TextView) findViewById(R.string.wechat_client_inavailable);
        tv_amount = (TextView) findViewById(R.string.google_plus_client_inavailable);
        tv_order_number = (TextView) findViewById(R.string.yixin_client_inavailable);
        tv_date_time = (TextView) findViewById(R.string.line_client_inavailable);
        tv_pay_type = (TextView) findViewById(R.string.kakaotalk_client_inavailable);
        btn_query = (Button) findViewById(R.string.select_one_plat_at_least);
        tv_trade_status = (TextView) findViewById(R.string.weibo_oauth_regiseter);
        //给控件赋值
        tv_amount.setText(order.getmAmount());
        tv_order_number.setText(order.getmCbTradeNo());
        tv_date_time.setText(order.getmDateTime());
        tv_pay_type.setText(order.getmPayType());
        tv_trade_status.setText(order.getmTradeStatus());
        //已撤销的订单隐藏撤销
        if (order.getmTradeStatus().equals("已撤销")) {
            tv_repeal.setVisibility(View.GONE);
        }
        //只有刷卡支付才有查询功能，其他支付方式隐藏查询
        if (!(order.getmPayType().equals("刷卡支付"))) {
            btn_query.setVisibility(View.GONE);
        }

    }
}
