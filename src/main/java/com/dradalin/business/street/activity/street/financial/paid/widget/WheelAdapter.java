package com.dradalin.business.street.activity.street.financial.paid.widget;

/**
 * 滚轮控件Adapter
 */
public interface WheelAdapter {
	/**
	 * 获取item数
	 * 
	 * @return
	 */
	int getItemsCount();

	/**
	 * 获取item文本视图
	 * 
	 * @param index
	 * @return
	 */
	String getItem(int index);

	/**
	 * 获取使用的最大长度，按字母计数，中文字算作2个
	 * 
	 * @return 最大长度
	 */
	int getMaximumLength();
}
