package com.dradalin.business.street.bean;

import java.io.Serializable;

/**
 * 团购商品
 */
public class CustomersGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String teamBuyId;
	private String teamBuyName;
	private String teamBuyPrice;
	private String teamBuy_cost;
	private String teambuy_icon;
	private int teambuy_state;
	private String teambuy_start_date;
	private String teambuy_end_date;
	private String teambuy_ticket_start_date;
	private String teambuy_ticket_end_date;
	private String teambuy_detail_url;

	public String getTeamBuyId() {
		return teamBuyId;
	}

	public String getTeamBuyName() {
		return teamBuyName;
	}

	public String getTeamBuyPrice() {
		return teamBuyPrice;
	}

	public String getTeamBuy_cost() {
		return teamBuy_cost;
	}

	public String getTeambuy_icon() {
		return teambuy_icon;
	}

	public int getTeambuy_state() {
		return teambuy_state;
	}

	public String getTeambuy_start_date() {
		return teambuy_start_date;
	}

	public String getTeambuy_end_date() {
		return teambuy_end_date;
	}

	public String getTeambuy_ticket_start_date() {
		return teambuy_ticket_start_date;
	}

	public String getTeambuy_ticket_end_date() {
		return teambuy_ticket_end_date;
	}

	public String getTeambuy_detail_url() {
		return teambuy_detail_url;
	}
}
