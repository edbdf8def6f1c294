package com.dradalin.business.street.widget.addressbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Extends ListAdapter so one adapter supplies both the rows and their section headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获得列表项对应的头id
	 * @param position 当前列表项的位置
	 * @return 头id
	 */
	long getHeaderId(int position);

	/**
	 * 返回一个头布局的视图
	 * @param position 当前列表项的位置
	 * @param convertView 可复用的视图
	 * @param parent 父视图
	 * @return 返回头视图 
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

}
