/*
 * Single SQLiteOpenHelper for the order database, handed out by a synchronized lazy getInstance
 * that keeps the application context rather than an activity. The table layout comes from
 * OrderDao's name constants. onCreate runs only when the database file is first created.
 */
package com.torderel.cashbox.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 订单数据库，进程内只有一个实例
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cashbox_order.db";
	private static final int DB_VERSION = 1;

	private static DBHelper sInstance;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The order id is an auto-increment key, so inserts can leave it out. The amount is stored
		// as TEXT, like every other column.
		db.execSQL("CREATE TABLE " + OrderDao.TABLE_NAME + " ("
				+ OrderDao.COLUMN_ORDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ OrderDao.COLUMN_AMOUNT + " TEXT, "
				+ OrderDao.COLUMN_GOODS_NAME + " TEXT, "
				+ OrderDao.COLUMN_TRADE_STATUS + " TEXT, "
				+ OrderDao.COLUMN_OUT_TRADE_NO + " TEXT, "
				+ OrderDao.COLUMN_CBTRADE_NO + " TEXT, "
				+ OrderDao.COLUMN_DATETIME + " TEXT, "
				+ OrderDao.COLUMN_PAY_TYPE + " TEXT)");
	}

	/**
	 * With an empty body, raising DB_VERSION leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
