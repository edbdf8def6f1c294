/*
 * Callback reporting a wheel's selection change from oldValue to newValue.
 */
package com.dradalin.business.street.activity.street.financial.paid.widget;

/**
 * 滚轮选择改变事件回调接口
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
