/*
 * Screen where the user types an order amount and then either goes back to IndexActivity or
 * continues to OrderPayActivity with that amount. Both buttons finish this activity after starting
 * the next one, so it does not stay on the back stack.
 */
package com.torderel.cashbox.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yl.ming.efengshe.R;

/**
 * 订单确认的页面
 *
 */
public class ConfirmOrderActivity extends Activity {
    private Button btn_back, btn_confirm_order;
    private EditText et_orderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.anim.push_buttom_in);
        btn_back = (Button) findViewById(R.string.pull_to_refresh_release_label);
        btn_confirm_order = (Button) findViewById(R.string.pull_to_refresh_from_bottom_pull_label);
        et_orderAmount = (EditText) findViewById(R.string.pull_to_refresh_refreshing_label);
        // Listeners are attached only after findViewById has filled both button fields, because
        // setListner dereferences them.
        setListner();
    }

    private void setListner() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, OrderPayActivity.class);
                // The field text is sent as-is under the "amount" key, with no parsing or check;
                // an empty field sends an empty string.
                intent.putExtra("amount", et_orderAmount.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }
}
