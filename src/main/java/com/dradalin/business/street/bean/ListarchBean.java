package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 卡券
 */
public class ListarchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String card_qry;

	public String getCard_qry() {
		return card_qry;
	}
}
