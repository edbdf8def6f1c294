/*
 * Plain holder for one payment option: an image resource id shown as its icon, a display label,
 * and an integer type, each with a getter and setter.
 */
package com.torderel.cashbox.sdk.demo.entity;

public class PayType {
    int iv_type_id;
    String str_type;
    int type;

    public String getStr_type() {
        return str_type;
    }

    public void setStr_type(String str_type) {
        this.str_type = str_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIv_type_id() {
        return iv_type_id;
    }

    public void setIv_type_id(int iv_type_id) {
        this.iv_type_id = iv_type_id;
    }
}
