/*
 * Holds the API key, app code and MD5 key as shared static strings.
 */
package com.torderel.cashbox.sdk.constant;

public class Constant {

	public static final String mApiKey = "YOUR_API_KEY";
	public static final String mAppCode = "YOUR_APP_CODE";

	public static final String mMd5Key = "YOUR_MD5_KEY";
}
