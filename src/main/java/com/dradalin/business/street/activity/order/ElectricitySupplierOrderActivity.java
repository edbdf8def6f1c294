package com.dradalin.business.street.activity.order;

import com.yl.ming.efengshe.R;

/**
 * 电力订单列表；点击进入账单详情（billType 3）
 */
public class ElectricitySupplierOrderActivity extends PosOrderActivity {

	public ElectricitySupplierOrderActivity() {
		layoutId = R.layout.activity_electricity_supplier;
		listViewId = R.id.eleListView;
		titleId = R.string.electricity_supplier_order;
		url = "/api/order/shopOrder.action";
		billType = 3;
	}
}
