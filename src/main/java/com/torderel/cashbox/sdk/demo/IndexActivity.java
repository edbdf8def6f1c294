/*
 * Entry screen that registers this app with Cashbox, authorizes it in the background, and offers
 * navigation to order entry and to the order list. onCreate calls Cashbox.regist synchronously and
 * then starts a thread that waits three seconds before calling auth. auth therefore runs off the
 * UI thread, and only after mCashbox is set. auth installs the plug-in when it is missing;
 * otherwise it calls authWithAPIKey, but only if a token is stored in Preferences.
 */
package com.torderel.cashbox.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torderel.cashbox.sdk.constant.Constant;
import com.torderel.cashbox.sdk.demo.util.AuthUtil;
import com.torderel.cashbox.sdk.demo.util.Preferences;
import com.torderel.cashbox.sdk.launcher.Cashbox;
import com.yl.ming.efengshe.R;

/**
 * 首页，进去刷卡盒子授权，调用regist和authWithAPIKey分别完成注册和授权
 *
 */
public class IndexActivity extends Activity {
    //定义button
    private Button btn_order, btn_my_order;
    //定义刷卡盒子实例
    private Cashbox mCashbox;
    //token
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.anim.slide_out_to_bottom);
        btn_order = (Button) findViewById(R.string.laiwang_client_inavailable);
        btn_my_order = (Button) findViewById(R.string.sinaweibo);
        //首先向刷卡盒子注册apk
        mCashbox = Cashbox.regist(this);
        //开启线程，延时后进行授权
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //延时3秒后授权
                    Thread.sleep(3 * 1000);
                    auth();
                } catch (InterruptedException e) {
                    // An interrupt during the three-second wait lands here, so auth is skipped for
                    // this launch.
                    e.printStackTrace();
                }
            }
        }).start();
        setListner();


    }


    /**
     * 方法auth
     * 功能描述: 调起插件，并进行授权操作
     */
    private void auth()
    {
        if (mCashbox.checkPlugInstall()) {
            System.out.println("start auth----------");
            //已有token时才进行授权
            if (Preferences.getInstance(getApplication()).getToken() != null) {
                // The callback comes from the AuthUtil instance built from this activity and its
                // Application. With no stored token, neither authorization nor installation is
                // started.
                mCashbox.authWithAPIKey(Constant.mApiKey, AuthUtil.getInstance(this,getApplication()).getmAuthCallback());
            }

        } else {
            //插件未安装，先安装插件
            mCashbox.installApk();
        }
    }

    /**
     * Each button finishes IndexActivity after starting its target. Coming back through those
     * screens starts a new IndexActivity, which registers again and schedules another
     * authorization.
     */
    private void setListner() {
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, ConfirmOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

}
