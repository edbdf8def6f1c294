/*
 * Reads and writes order rows in the tb_box_order SQLite table, mapping each column to and from an
 * Order through the column constants. Every method gets its database from the DBHelper held in
 * dbHelper. saveOrder and the two readers close the database in a finally block when done. Errors
 * inside those three are caught and reported as false or null instead of being thrown, so callers
 * must check those results.
 */
package com.torderel.cashbox.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torderel.cashbox.sdk.demo.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单数据操作
 *
 */
public class OrderDao {

	/**
	 * The column names below are shared by the insert, both queries and the status update;
	 * order_id is the key that the lookup and the update filter on.
	 */
	public static final String TABLE_NAME = "tb_box_order";

	public static final String COLUMN_ORDER_ID = "order_id";
	public static final String COLUMN_AMOUNT = "amount";
	public static final String COLUMN_GOODS_NAME = "goods_name";
	public static final String COLUMN_TRADE_STATUS = "trade_status";
	public static final String COLUMN_OUT_TRADE_NO = "out_trade_no";
	public static final String COLUMN_CBTRADE_NO = "cbtrade_no";
	public static final String COLUMN_DATETIME = "date";
	public static final String COLUMN_PAY_TYPE = "pay_type";

	public DBHelper dbHelper;

	public OrderDao(Context ctx) {
		dbHelper = DBHelper.getInstance(ctx);
	}

	/**
	 * 存入订单数据
	 */
	public boolean saveOrder(Order order) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// When the database is not open or order is null, nothing is written and false is
			// returned; the finally block still closes the database.
			if (db.isOpen() && order != null) {
				ContentValues cvalues = new ContentValues();
				cvalues.put(COLUMN_GOODS_NAME, order.getmGoodsName());
				cvalues.put(COLUMN_AMOUNT, order.getmAmount());
				cvalues.put(COLUMN_DATETIME, order.getmDateTime());
				cvalues.put(COLUMN_TRADE_STATUS, order.getmTradeStatus());
				cvalues.put(COLUMN_OUT_TRADE_NO, order.getmOutTradeNo());//商家的订单号
				cvalues.put(COLUMN_CBTRADE_NO,order.getmCbTradeNo());  //刷卡盒子统一订单号
				cvalues.put(COLUMN_PAY_TYPE,order.getmPayType());

				// replace inserts the row, or deletes a row that clashes on a constraint and then
				// inserts this one; order_id is not put, so the table decides its value.
				db.replace(TABLE_NAME, null, cvalues);
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 从数据库中获取订单列表
	 */
	public List<Order> getOrderList() {
		// Stays null when the table is empty or the query throws, so callers get null rather than
		// an empty list.
		List<Order> orderList = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			if (db.isOpen()) {
				String sql = "select * from " + TABLE_NAME;
				cursor = db.rawQuery(sql, null);
				int count = cursor.getCount();
				if (count != 0) {
					orderList = new ArrayList<Order>();
					// Each column is looked up by name on every row, so the physical column order
					// of the table does not matter.
					while (cursor.moveToNext()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(COLUMN_ORDER_ID));
						String goodsname = cursor.getString(cursor
								.getColumnIndex(COLUMN_GOODS_NAME));
						String amount = cursor.getString(cursor
								.getColumnIndex(COLUMN_AMOUNT));
						String datetime = cursor.getString(cursor
								.getColumnIndex(COLUMN_DATETIME));
						String status = cursor.getString(cursor
								.getColumnIndex(COLUMN_TRADE_STATUS));
						String outTradeNo = cursor.getString(cursor
								.getColumnIndex(COLUMN_OUT_TRADE_NO));
						String boxTradeNo = cursor.getString(cursor
								.getColumnIndex(COLUMN_CBTRADE_NO));
						String payType = cursor.getString(cursor
								.getColumnIndex(COLUMN_PAY_TYPE));

						Order order = new Order();
						order.setId(id);
						order.setmGoodsName(goodsname);
						order.setmAmount(amount);
						order.setmDateTime(datetime);
						order.setmTradeStatus(status);
						order.setmOutTradeNo(outTradeNo);
						order.setmCbTradeNo(boxTradeNo);
						order.setmPayType(payType);

						orderList.add(order);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed before the database it reads from.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return orderList;
	}

	/**
	 * 通过数据库中的主键id获取订单
	 * @param dbIndex 数据库中的id
	 */
	public Order getOrderByID(int dbIndex) {
		Order order = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			if (db.isOpen()) {
				// The id is bound as a ? argument rather than concatenated; for example, dbIndex 7
				// is passed as the string "7".
				String sql = "select * from " + TABLE_NAME + " where " + COLUMN_ORDER_ID + " = ?";
				cursor = db.rawQuery(sql, new String[]{dbIndex + ""});

				int count = cursor.getCount();
				// Only the first matching row is read; when no row matches, order stays null and
				// null is returned.
				if (count != 0 && cursor.moveToNext()) {
					int id = cursor.getInt(cursor
							.getColumnIndex(COLUMN_ORDER_ID));
					String goodsname = cursor.getString(cursor
							.getColumnIndex(COLUMN_GOODS_NAME));
					String amount = cursor.getString(cursor
							.getColumnIndex(COLUMN_AMOUNT));
					String datetime = cursor.getString(cursor
							.getColumnIndex(COLUMN_DATETIME));
					String status = cursor.getString(cursor
							.getColumnIndex(COLUMN_TRADE_STATUS));
					String outTradeNo = cursor.getString(cursor
							.getColumnIndex(COLUMN_OUT_TRADE_NO));
					String boxTradeNo = cursor.getString(cursor
							.getColumnIndex(COLUMN_CBTRADE_NO));
					String payType = cursor.getString(cursor
							.getColumnIndex(COLUMN_PAY_TYPE));

					order = new Order();
					order.setId(id);
					order.setmGoodsName(goodsname);
					order.setmAmount(amount);
					order.setmDateTime(datetime);
					order.setmTradeStatus(status);
					order.setmOutTradeNo(outTradeNo);
					order.setmCbTradeNo(boxTradeNo);
					order.setmPayType(payType);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return order;
	}

	/**
	 * 更改交易状态为已撤销
	 */
	public boolean resetOrderInRepeal(int order_id) {
		// result is false only when the database is not open; an id that matches no row still
		// returns true.
		boolean result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			// OrderDetailActivity compares against this exact string to hide the repeal control
			// for an order.
			values.put(COLUMN_TRADE_STATUS, "已撤销");
			db.update(TABLE_NAME, values, "order_id=?", new String[]{order_id + ""});
		} else {
			result = false;
		}

		return result;
	}

}
