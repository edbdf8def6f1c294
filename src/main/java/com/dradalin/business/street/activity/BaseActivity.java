package com.dradalin.business.street.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dradalin.business.street.view.dialog.LoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yl.ming.efengshe.R;

/**
 * Base of the merchant screens: the shared title bar (top_view), the request queue, the loading
 * dialog, and onResponse, which ParamTools hands each server reply to.
 */
public abstract class BaseActivity extends Activity {

	protected View back;
	protected TextView title;
	protected TextView more;
	protected RequestQueue mQueue;
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQueue = Volley.newRequestQueue(this);
		// Universal Image Loader is set up once, before the first screen shows a picture.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	@Override
	protected void onDestroy() {
		mQueue.stop();
		dismissLoading();
		super.onDestroy();
	}

	protected void initTitle() {
		back = findViewById(R.id.top_view_back);
		title = (TextView) findViewById(R.id.top_view_text);
		more = (TextView) findViewById(R.id.right_view_text);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void loading() {
		if (loadDialog == null) {
			loadDialog = new LoadDialog(this);
		}
		loadDialog.show();
	}

	public void dismissLoading() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 接口返回的数据
	 * @param response 返回的文本
	 * @param url 请求的接口
	 */
	public abstract void onResponse(String response, String url);
}
