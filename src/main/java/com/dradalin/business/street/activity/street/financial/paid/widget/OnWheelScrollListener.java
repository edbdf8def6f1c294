package com.dradalin.business.street.activity.street.financial.paid.widget;

/**
 * 滚轮滑动事件监听
 */
public interface OnWheelScrollListener {

	/**
	 * 开始滑动时被调用
	 * 
	 * @param wheel
	 *            滚轮对象
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滑动动画结束时被调用
	 * 
	 * @param wheel
	 *            滚轮对象
	 */
	void onScrollingFinished(WheelView wheel);
}
