package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 会员卡
 */
public class VipBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int interests_type;
	private String interests_name;
	private double interests_discount;
	private String qrcode_url;

	public int getInterests_type() {
		return interests_type;
	}

	public String getInterests_name() {
		return interests_name;
	}

	public double getInterests_discount() {
		return interests_discount;
	}

	public String getQrcode_url() {
		return qrcode_url;
	}
}
