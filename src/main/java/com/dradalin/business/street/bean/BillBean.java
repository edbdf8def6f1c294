package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 账单（pos、团购、电力订单）
 */
public class BillBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long order_id;
	private double order_price;
	private double total_price;
	private int order_pay_type;
	private String order_creat_date;
	private String orderCreateTime;
	private String order_end_date;
	private int order_state;
	private String month;
	private double monthCountMoney;

	public long getOrder_id() {
		return order_id;
	}

	public double getOrder_price() {
		return order_price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public int getOrder_pay_type() {
		return order_pay_type;
	}

	public String getOrder_creat_date() {
		return order_creat_date;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public String getOrder_end_date() {
		return order_end_date;
	}

	public int getOrder_state() {
		return order_state;
	}

	public String getMonth() {
		return month;
	}

	public double getMonthCountMoney() {
		return monthCountMoney;
	}
}
