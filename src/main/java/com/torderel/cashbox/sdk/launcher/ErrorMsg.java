/*
 * Pair of error code and message text that cannot be changed once built; the no-argument
 * constructor leaves both null.
 */
package com.torderel.cashbox.sdk.launcher;

/**
 * 错误信息：错误码和描述
 */
public class ErrorMsg {
	private String errorCode;
	private String errorMsg;

	public ErrorMsg() {
	}

	public ErrorMsg(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
