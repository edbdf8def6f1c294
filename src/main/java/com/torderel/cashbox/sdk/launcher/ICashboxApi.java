package com.torderel.cashbox.sdk.launcher;

/**
 * All requests reach the plugin as activity intents, and results return through the given
 * callback. The shorter overloads behave like the full one with merchantName null, payType 1 and
 * no customer signature.
 */
public interface ICashboxApi {

    /**
     * 发起交易
     *
     * @param appCode    渠道合作编码
     * @param apiKey     apiKey
     * @param outTradeNo 必须，外部订单号，不能为空
     * @param cBTradeNo  tradeType为3时必须
     * @param orderAmount 交易金额，不能为负数
     * @param tradeType  交易类型
     * @param callback   交易结果回调
     */
    void startTrading(String appCode, String apiKey, String outTradeNo,
                      String cBTradeNo, long orderAmount, int tradeType,
                      TradingStateCallback callback);

    /**
     * 发起交易
     *
     * @param appCode    渠道合作编码
     * @param apiKey     apiKey
     * @param outTradeNo 必须，外部订单号，不能为空
     * @param cBTradeNo  tradeType为3时必须
     * @param orderAmount 交易金额，不能为负数
     * @param tradeType  交易类型
     * @param payType    付款方式，默认为1
     * @param callback   交易结果回调
     */
    void startTrading(String appCode, String apiKey, String outTradeNo,
                      String cBTradeNo, long orderAmount, int tradeType,
                      int payType, TradingStateCallback callback);

    /**
     * 发起交易
     *
     * @param appCode    渠道合作编码
     * @param apiKey     apiKey
     * @param outTradeNo 必须，外部订单号，不能为空
     * @param cBTradeNo  tradeType为3时必须
     * @param orderAmount 交易金额，不能为负数
     * @param tradeType  交易类型
     * @param payType    付款方式，默认为1
     * @param isCustomSignature 是否需要签名上传，如果为true，表示需要签名上传
     * @param callback   交易结果回调
     */
    void startTrading(String appCode, String apiKey, String outTradeNo,
                      String cBTradeNo, long orderAmount, int tradeType,
                      int payType, boolean isCustomSignature, TradingStateCallback callback);

    /**
     * 发起交易
     *
     * @param appCode    渠道合作编码
     * @param apiKey     apiKey
     * @param merchantName 商户名称
     * @param outTradeNo 必须，外部订单号，不能为空
     * @param cBTradeNo  tradeType为3时必须
     * @param orderAmount 交易金额，不能为负数
     * @param tradeType  交易类型
     * @param payType    付款方式，默认为1
     * @param callback   交易结果回调
     */
    void startTrading(String appCode, String apiKey, String merchantName,String outTradeNo,
                      String cBTradeNo, long orderAmount, int tradeType,
                      int payType, TradingStateCallback callback);

    /**
     * 发起交易
     *
     * @param appCode    渠道合作编码
     * @param apiKey     apiKey
     * @param merchantName 商户名称
     * @param outTradeNo 必须，外部订单号，不能为空
     * @param cBTradeNo  tradeType为3时必须
     * @param orderAmount 交易金额，不能为负数
     * @param tradeType  交易类型
     * @param payType    付款方式，默认为1
     * @param isCustomSignature 是否需要签名上传，如果为true，表示需要签名上传
     * @param callback   交易结果回调
     */
    void startTrading(String appCode, String apiKey, String merchantName,String outTradeNo,
                      String cBTradeNo, long orderAmount, int tradeType,
                      int payType, boolean isCustomSignature, TradingStateCallback callback);

    /**
     * 查询交易详情
     *
     * @param orderNo    必须，交易单号
     */
    void reqeustTransactionDetail(String orderNo, TradingStateCallback callback);

    /**
     * 使用apiKey认证，结果通过{@link AuthCallback}回调
     * 状态位：2001 = 成功（STATUS_AUTH_SUCCESS）,2003 = 失败（STATUS_AUTH_FAILD）,2002 = 网络错误（STATUS_AUTH_NETWORK_ERROR）
     */
    void authWithAPIKey(String apiKey, AuthCallback authCallback);
}
