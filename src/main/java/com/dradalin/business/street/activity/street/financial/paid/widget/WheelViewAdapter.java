package com.dradalin.business.street.activity.street.financial.paid.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮Adapter接口
 */
public interface WheelViewAdapter {

 /**
  * 获取item数
  * 
  * @return item数
  */
	int getItemsCount();

	/**
	 * 获取item文本视图
	 * 
	 * @param index
	 *            item 的索引
	 * @param cachedView
	 *            被重用的视图或者null，如果没有的话
	 * @param parent
	 *            父视图
	 * @return 返回被缓存的视图或者新的视图对象
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 获取空item文本视图, 使用item文本视图循环执行
	 * 
	 * @param cachedView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel empty item view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册item视图变化数据监听
	 * 
	 * @param observer
	 *            注册监听的数据集
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销item视图变化数据监听
	 * 
	 * @param observer
	 *            注销监听的数据集
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
