/*
 * Checks two list helpers on parsed beans. Tools.sortLogic orders bills by month and picks the
 * bill heading each month, and Tools.toCategories splits goods into three lists by state.
 */
package com.dradalin.business.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.bean.CustomersGoodsBean;
import com.dradalin.business.street.model.ParseModel;
import com.dradalin.business.street.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the bill and goods lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void sortLogicOrdersByMonthNewestFirstAndTitlesEachMonthsFirstBill() {
		List<BillBean> bills = ParseModel.parseBillBeanList("[{order_id:1,month:'2026-09'},{order_id:2,month:'2026-11'},"
				+ "{order_id:3,month:'2026-10'},{order_id:4,month:'2026-11'}]");
		// titles starts as a full copy, so the checks show that sortLogic replaces its content
		// rather than adding to it.
		List<BillBean> titles = new ArrayList<BillBean>(bills);
		Tools.sortLogic(bills, titles);
		// The newest month comes first, and within one month the input order is kept, so order 2
		// comes before order 4.
		long[] order = { 2, 4, 3, 1 };
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], bills.get(i).getOrder_id());
		}
		// There is one title per distinct month, each being the very bill instance at the head of
		// its month in the sorted list: positions 0, 2 and 3.
		assertEquals(3, titles.size());
		assertSame(bills.get(0), titles.get(0));
		assertSame(bills.get(2), titles.get(1));
		assertSame(bills.get(3), titles.get(2));
	}

	@Test
	public void toCategoriesRefillsOnlineOfflineAndWaiting() {
		List<CustomersGoodsBean> all = ParseModel.parseCustomersGoodsBeanList(
				"[{teambuy_state:0},{teambuy_state:1},{teambuy_state:2},{teambuy_state:3},{teambuy_state:-1}]");
		// waiting starts full, so it must be cleared before it is refilled.
		List<CustomersGoodsBean> waiting = new ArrayList<CustomersGoodsBean>(all);
		List<CustomersGoodsBean> online = new ArrayList<CustomersGoodsBean>();
		List<CustomersGoodsBean> offline = new ArrayList<CustomersGoodsBean>();
		Tools.toCategories(all, waiting, online, offline);
		// States 0, 2 and -1 all land in waiting, 1 lands in online and 3 in offline, each keeping
		// the input order.
		assertEquals(Arrays.asList(all.get(0), all.get(2), all.get(4)), waiting);
		assertEquals(Arrays.asList(all.get(1)), online);
		assertEquals(Arrays.asList(all.get(3)), offline);
	}
}
