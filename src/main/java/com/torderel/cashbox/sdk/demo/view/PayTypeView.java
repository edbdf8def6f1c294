/*
 * Row view for one payment option. It inflates layout_paytype and adds it as a child. When a
 * PayType was given, it shows that PayType's image resource and label. setRb_type sets the radio
 * button's checked state from outside, and getPayType returns the option the row was built for.
 */
package com.torderel.cashbox.sdk.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torderel.cashbox.sdk.demo.entity.PayType;
import com.yl.ming.efengshe.R;

public class PayTypeView extends LinearLayout {
    private LayoutInflater mInflater;
    private View view;
    private ImageView iv_type;
    private TextView tv_type;
    private RadioButton rb_type;
    private PayType payType;

    public PayTypeView(Context context, PayType payType){
        super(context);
        this.payType = payType;
        this.init(context);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // payType stays null here, so initViews leaves the layout's icon and label.
        this.init(context);
    }

    public void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout's own root layout parameters are not applied
        // before addView attaches it.
        view = mInflater.inflate(R.layout.layout_paytype,null);
        addView(view);
        this.initViews();
    }

    /**
     * Needs view from init; calling it again looks up the child views again and reapplies the
     * PayType.
     */
    public void initViews() {
        iv_type = (ImageView)view.findViewById(R.string.wechatmoments);
        tv_type = (TextView)view.findViewById(R.string.wechatfavorite);
        rb_type = (RadioButton)view.findViewById(R.string.facebook);
        if (payType != null) {
            iv_type.setImageResource(payType.getIv_type_id());
            tv_type.setText(payType.getStr_type());
        }
    }

    public PayType getPayType(){
        return payType;
    }

    public void setRb_type(boolean isCheck) {
        rb_type.setChecked(isCheck);
    }
}
