/*
 * Callback contract for the outcome of a trading request: one method receives a status code from
 * the constants below, the parsed JSON result, an optional signature object and an error
 * description.
 */
package com.torderel.cashbox.sdk.launcher;

import android.os.Parcelable;

import org.json.JSONObject;

public interface TradingStateCallback {
	/**
	 * Success is 0; the other codes are -1 to -3 and 1001 to 1003.
	 */
	public static final int STATUS_PAY_SUCCESS = 0;
	public static final int STATUS_PAY_MESSAGE_IS_NOT_JSON = -2;
	public static final int STATUS_EMPTY_RESULT = -1;
	public static final int STATUS_PLUG_NOT_INSTALL = -3;
	public static final int STATUS_PAY_FAILED = 1001;
	public static final int STATUS_PAY_EXCEPTION = 1002;
	public static final int STATUS_PAY_FAILED_ARG_IS_NOT_VALID = 1003;

	/**
	 * 
	 * @param status 调用本类中的 STATUS_PAY_SUCCESS, STATUS_PAY_MESSAGE_IS_NOT_JSON,
	 *            STATUS_EMPTY_RESULT, STATUS_PAY_FAILED，STATUS_PAY_EXCEPTION，STATUS_PAY_FAILED_ARG_IS_NOT_VALID
	 * @param result
	 *            调用运行是服务响应返回了交易请求的返回结果，这个结果是Json字符串。result就是这个字符串的对应的Json对象。
	 * @param sign
	 *            当签购单不空时，该参数返回签购单的Bitmap,否则为null
	 * @param errorMsg
	 *            调用结果，主要是针对失败返回的错误的描述。例如TCP断开，响应超时，通信异常，Servic服务
	 *            未开启等。调用异常时这个参数才有效。
	 */
	public void onTradingCallback(int status, JSONObject result, Parcelable sign,
								  ErrorMsg errorMsg);
}
