package com.dradalin.business.street.activity.street.financial.paid.widget;

/**
 * 滚轮点击完成事件回调接口
 */
public interface OnWheelClickedListener {

    /**
     * 当item选中时回调该方法
     *
     * @param wheel
     * @param itemIndex 选中的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
