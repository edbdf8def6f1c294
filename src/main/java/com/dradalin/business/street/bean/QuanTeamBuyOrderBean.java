package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 团购订单
 */
public class QuanTeamBuyOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_icon;
	private double order_price;
	private int order_num;
	private long order_id;
	private int order_state;

	public String getOrder_icon() {
		return order_icon;
	}

	public double getOrder_price() {
		return order_price;
	}

	public int getOrder_num() {
		return order_num;
	}

	public long getOrder_id() {
		return order_id;
	}

	public int getOrder_state() {
		return order_state;
	}
}
