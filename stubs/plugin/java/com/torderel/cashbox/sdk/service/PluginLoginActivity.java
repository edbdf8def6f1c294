/*
 * Stand-in for the cashbox plugin app's activity for the action com.torderel.cashbox.sdk.login:
 * it reads method_name and answers through the callback registered with PayService, computing
 * each answer from the request and the trades it has recorded. Its auth always refuses, as a
 * licence server does.
 */
package com.torderel.cashbox.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PluginLoginActivity extends Activity {

	/** Recorded trades by cashbox trade number. */
	private static final Map<String, JSONObject> TRADES = new HashMap<String, JSONObject>();
	private static int sLastTradeNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			String method = intent.getStringExtra("method_name");
			if ("auth".equals(method)) {
				PayService.sCallback.authResultCallback(new JSONObject().put("status", 2003)
						.put("errorCode", "E2003").put("errorMsg", "apiKey认证失败").toString());
			} else if ("query".equals(method)) {
				JSONObject trade = TRADES.get(intent.getStringExtra("tradeNo"));
				PayService.sCallback.payResultCallback(trade != null
						? new JSONObject(trade.toString()).put("paySuccess", true).toString()
						: new JSONObject().put("errorCode", "E1003").put("errorMsg", "交易不存在").toString());
			} else if ("trade".equals(method)) {
				PayService.sCallback.payResultCallback(trade(intent).toString());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		finish();
	}

	private JSONObject trade(Intent intent) throws JSONException {
		if (intent.getIntExtra("tradeType", 0) == 3) {
			JSONObject trade = TRADES.get(intent.getStringExtra("tradeNo"));
			if (trade == null || trade.optBoolean("repealed")) {
				return new JSONObject().put("paySuccess", false).put("errorCode", "E1004").put("errorMsg", "交易不存在或已撤销");
			}
			trade.put("repealed", true);
			return new JSONObject(trade.toString()).put("paySuccess", true);
		}
		JSONObject trade = new JSONObject()
				.put("cbTradeNo", String.format("CB%08d", ++sLastTradeNo))
				.put("outTradeNo", intent.getStringExtra("outTradeNo"))
				.put("orderAmount", intent.getLongExtra("orderAmount", 0))
				.put("payType", intent.getIntExtra("payType", 1));
		TRADES.put(trade.getString("cbTradeNo"), trade);
		return new JSONObject(trade.toString()).put("paySuccess", true);
	}
}
