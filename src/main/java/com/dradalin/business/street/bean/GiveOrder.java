/*
 * Mutable serializable record of a points-gift order: order number, gift type, total points,
 * result code, user openid, and success and payment times kept as strings. Values are only stored
 * and returned through plain accessors, with no checks or conversion.
 */
package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 积分赠送的订单类
 */
public class GiveOrder implements Serializable{

	/**
	 * Kept fixed at 1 so objects serialized earlier still deserialize as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String s_ordernum;
	
	//赠送类型
	private Integer s_type;
	
	//积分总数
	private double s_totalmoney;
	
	//赠送结果
	private Integer s_result;

	// 用户openid
	private String openid;

	//成功时间
	private String succ_time;

	//支付时间
	private String pay_time;

	public String getS_ordernum() {
		return s_ordernum;
	}

	public void setS_ordernum(String s_ordernum) {
		this.s_ordernum = s_ordernum;
	}

	public Integer getS_type() {
		return s_type;
	}

	public void setS_type(Integer s_type) {
		this.s_type = s_type;
	}

	/**
	 * The total is a primitive double, so it reads 0.0 when never set, while the Integer type and
	 * result fields read null.
	 */
	public double getS_totalmoney() {
		return s_totalmoney;
	}

	public void setS_totalmoney(double s_totalmoney) {
		this.s_totalmoney = s_totalmoney;
	}

	public Integer getS_result() {
		return s_result;
	}

	public void setS_result(Integer s_result) {
		this.s_result = s_result;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSucc_time() {
		return succ_time;
	}

	public void setSucc_time(String succ_time) {
		this.succ_time = succ_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
}
