package com.dradalin.business.street.model;

import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据解析；loginBean 是登录后的会话
 */
public class ParseModel {

	public static LoginBean loginBean;

	public static List<BillBean> parseBillBeanList(String json) {
		return parseList(json, new TypeToken<ArrayList<BillBean>>() {
		});
	}

	public static List<CustomersGoodsBean> parseCustomersGoodsBeanList(String json) {
		return parseList(json, new TypeToken<ArrayList<CustomersGoodsBean>>() {
		});
	}

	private static <T> List<T> parseList(String json, TypeToken<ArrayList<T>> type) {
		List<T> list = new Gson().fromJson(json, type.getType());
		return list == null ? new ArrayList<T>() : list;
	}
}
