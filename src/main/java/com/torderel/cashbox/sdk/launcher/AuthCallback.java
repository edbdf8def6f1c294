package com.torderel.cashbox.sdk.launcher;

/**
 * 认证回调
 *
 */
public interface AuthCallback {
	/**
	 * Status codes passed to onAuthCallback. Cashbox forwards only 2001, 2002 and 2003 from the
	 * plugin. It uses 2008 and 2009 for failures found on this side.
	 */
	public static final int STATUS_AUTH_SUCCESS = 2001;
	public static final int STATUS_AUTH_FAILD = 2003;
	public static final int STATUS_AUTH_NETWORK_ERROR = 2002;
	public static final int STATUS_AUTH_NOT_INSTALL_SERVICE = 2008;
	public static final int STATUS_AUTH_OTHER_EXCEPTION = 2009;

	/**
	 * 认证回调
	 * 
	 * @param status
	 *            状态码
	 * @param token
	 *            token
	 * @param errorMsg
	 *            错误信息
	 */
	void onAuthCallback(int status, String token, ErrorMsg errorMsg);
}
