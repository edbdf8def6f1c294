/*
 * Loading dialog whose label text setTipMessage can change after construction.
 */
package com.dradalin.business.street.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yl.ming.efengshe.R;

public class LoadDialog extends Dialog {

	private TextView tvTip;
	
	public LoadDialog(Context context) {
		super(context);
		getContext().setTheme(android.R.style.Theme_InputMethod);
		setContentView(R.layout.loading_dialog);
		// Must follow setContentView, since findViewById only finds views in the content already
		// set; otherwise tvTip stays null and setTipMessage fails.
		bindView();
	}
	
	private void bindView() {
		tvTip = (TextView) findViewById(R.id.tv_loading_label);
	}
	
	/**
	 * 设置提示信息
	 * @param msg 提示文字
	 */
	public void setTipMessage(String msg){
		tvTip.setText(msg);
	}

}
