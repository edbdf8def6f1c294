package com.dradalin.business.street.bean;

/**
 * 登录返回的会话
 */
public class LoginBean {

	private int userId;
	private String authToken;
	private int storeId;
	private int oper_id;

	public int getUserId() {
		return userId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public int getStoreId() {
		return storeId;
	}

	public int getOper_id() {
		return oper_id;
	}
}
