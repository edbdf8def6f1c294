/*
 * Payment screen: it reads the amount from the "amount" extra, builds one selectable row per pay
 * type, and on submit starts a trade through the Cashbox singleton. The trade result arrives in
 * mTradingStateCallback. On success it writes an Order through OrderDao and moves to
 * OrderListActivity; otherwise it toasts the error. amount, outTradeNo and selected are shared by
 * the submit handler and the callback, so the callback reports the values of the latest submit.
 */
package com.torderel.cashbox.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderel.cashbox.sdk.constant.Constant;
import com.torderel.cashbox.sdk.db.OrderDao;
import com.torderel.cashbox.sdk.demo.entity.Order;
import com.torderel.cashbox.sdk.demo.entity.PayType;
import com.torderel.cashbox.sdk.demo.view.PayTypeView;
import com.torderel.cashbox.sdk.launcher.Cashbox;
import com.torderel.cashbox.sdk.launcher.ErrorMsg;
import com.torderel.cashbox.sdk.launcher.TradingStateCallback;
import com.yl.ming.efengshe.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付页面：选择支付方式，调起刷卡盒子交易，成功后保存订单
 */
public class OrderPayActivity extends Activity {
    /**
     * TYPE_NAMES and TYPE_ICONS are parallel arrays. Index i becomes pay type code i + 1, so 刷卡支付
     * is 1, 微信支付 is 2 and 支付宝支付 is 3.
     */
    private static final String[] TYPE_NAMES = {"刷卡支付", "微信支付", "支付宝支付"};
    private static final int[] TYPE_ICONS = {R.drawable.unionpay, R.drawable.wx, R.drawable.zhifubao_card};

    /**
     * The number parsed from the extra, passed unchanged to startTrading and saved with the order.
     */
    private long amount;
    /**
     * Non-null only when the extra could not be parsed; while set, submit only shows this text.
     */
    private String amountError;
    /**
     * Set on each submit and read by the callback when it saves the order.
     */
    private String outTradeNo;
    private List<PayTypeView> payTypeViews = new ArrayList<PayTypeView>();
    private PayTypeView selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        String text = getIntent().getStringExtra("amount");
        try {
            // A missing or empty extra gives 0, which can still be submitted; "-5" parses to -5.
            amount = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            amountError = "金额格式不正确"; // a lone "-" or more digits than a long holds
        }
        ((TextView) findViewById(R.id.payMoney)).setText(amountError == null ? String.valueOf(amount) : text);
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list);
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            PayType payType = new PayType();
            payType.setType(i + 1);
            payType.setStr_type(TYPE_NAMES[i]);
            payType.setIv_type_id(TYPE_ICONS[i]);
            // Final so the click listener can hand this row to select.
            final PayTypeView view = new PayTypeView(this, payType);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(view);
                }
            });
            payTypeViews.add(view);
            list.addView(view);
        }
        // The first row is selected up front, so selected is non-null by the time submit can be
        // clicked.
        select(payTypeViews.get(0));
        ((Button) findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountError != null) {
                    Toast.makeText(OrderPayActivity.this, amountError, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The out trade number is "D" plus the current milliseconds, for example
                // D1700000000000.
                outTradeNo = "D" + System.currentTimeMillis();
                // The pay type sent is the selected row's code, 1 to 3.
                Cashbox.getInstance().startTrading(Constant.mAppCode, Constant.mApiKey, outTradeNo, null,
                        amount, 1, selected.getPayType().getType(), mTradingStateCallback);
            }
        });
    }

    private void select(PayTypeView view) {
        // After the loop only the given row is checked, because every other row is set to false.
        selected = view;
        for (PayTypeView payTypeView : payTypeViews) {
            payTypeView.setRb_type(payTypeView == view);
        }
    }

    private TradingStateCallback mTradingStateCallback = new TradingStateCallback() {
        @Override
        public void onTradingCallback(int status, JSONObject result, Parcelable sign, ErrorMsg errorMsg) {
            if (status == STATUS_PAY_SUCCESS) {
                Order order = new Order();
                // The stored amount is the parsed number, so an extra of "007" is saved as 7.
                order.setmAmount(String.valueOf(amount));
                order.setmDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                order.setmTradeStatus("交易成功");
                order.setmOutTradeNo(outTradeNo);
                // optString gives an empty string, not an exception, when the result has no
                // cbTradeNo.
                order.setmCbTradeNo(result.optString("cbTradeNo"));
                // The pay type is saved by its display name, and MyOrderAdapter shows it as is.
                order.setmPayType(selected.getPayType().getStr_type());
                new OrderDao(OrderPayActivity.this).saveOrder(order);
                startActivity(new Intent(OrderPayActivity.this, OrderListActivity.class));
                // Finishing keeps Back from returning to the paid screen.
                finish();
            } else {
                // On any other status the user stays on this screen and can submit again.
                Toast.makeText(OrderPayActivity.this, errorMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
