package com.dradalin.business.street.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dradalin.business.street.activity.BaseActivity;
import com.yl.ming.efengshe.R;

import java.util.Map;

/**
 * 请求参数打包
 */
public class ParamTools {

	/**
	 * A form POST of params to the server's base URL (the manifest's server_url meta-data) plus
	 * url. The reply text goes to activity.onResponse; a network error closes the loading dialog
	 * and shows a toast.
	 */
	public static StringRequest packParam(final String url, final Context context,
			final BaseActivity activity, final Map<String, String> params) {
		return new StringRequest(Request.Method.POST, serverUrl(context) + url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						activity.onResponse(response, url);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						activity.dismissLoading();
						Tools.showToast(context, R.string.tips_unkown_error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
	}

	private static String serverUrl(Context context) {
		try {
			return context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("server_url");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
