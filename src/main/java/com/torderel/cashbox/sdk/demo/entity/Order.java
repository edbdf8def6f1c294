/*
 * Serializable holder for one order, filled by OrderPayActivity after a successful payment and
 * shown by MyOrderAdapter. Every field but id is a string, including the amount and time, so
 * nothing is parsed here. id matches the table's auto-increment key and stays 0 until set.
 */
package com.torderel.cashbox.sdk.demo.entity;

import java.io.Serializable;

/**
 * 订单：数据库 tb_box_order 的一行
 */
public class Order implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized orders read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String mGoodsName;
    /**
     * Amount as text, for example "66" as written by the pay screen.
     */
    private String mAmount;
    /**
     * The pay screen writes it as yyyy-MM-dd HH:mm:ss.
     */
    private String mDateTime;
    private String mTradeStatus;
    private String mOutTradeNo;
    private String mCbTradeNo;
    private String mPayType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmGoodsName() {
        return mGoodsName;
    }

    public void setmGoodsName(String mGoodsName) {
        this.mGoodsName = mGoodsName;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public void setmDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public String getmTradeStatus() {
        return mTradeStatus;
    }

    public void setmTradeStatus(String mTradeStatus) {
        this.mTradeStatus = mTradeStatus;
    }

    public String getmOutTradeNo() {
        return mOutTradeNo;
    }

    public void setmOutTradeNo(String mOutTradeNo) {
        this.mOutTradeNo = mOutTradeNo;
    }

    public String getmCbTradeNo() {
        return mCbTradeNo;
    }

    public void setmCbTradeNo(String mCbTradeNo) {
        this.mCbTradeNo = mCbTradeNo;
    }

    public String getmPayType() {
        return mPayType;
    }

    public void setmPayType(String mPayType) {
        this.mPayType = mPayType;
    }
}
