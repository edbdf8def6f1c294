/*
 * Static helpers shared by the merchant screens: starting another activity, toasts, ordering bills
 * under month titles, splitting goods by team-buy state, today's date and a system share sheet.
 * The list helpers clear and refill lists the caller passes in instead of returning new ones, so
 * callers keep the lists their adapters already hold.
 */
package com.dradalin.business.street.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dradalin.business.street.bean.BillBean;
import com.dradalin.business.street.bean.CustomersGoodsBean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公共方法
 */
public class Tools {

	public static void jump(Activity activity, Class<?> cls, boolean finish) {
		activity.startActivity(new Intent(activity, cls));
		if (finish) {
			activity.finish();
		}
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the message that the server gave with a negative status.
	 */
	public static void dealErrorMsg(Context context, String url, int status, String msg) {
		// url and status are not read; only msg is shown.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Orders the bills by month, newest first (bills of one month keep their order), and refills
	 * titles with the first bill of each month.
	 */
	public static void sortLogic(List<BillBean> list, List<BillBean> titles) {
		Collections.sort(list, new Comparator<BillBean>() {
			@Override
			public int compare(BillBean a, BillBean b) {
				return b.getMonth().compareTo(a.getMonth());
			}
		});
		titles.clear();
		for (BillBean bill : list) {
			// Sorting put equal months next to each other, so comparing with the last title alone
			// is enough: months 11, 11, 10 give titles for the first bill of 11 and the bill of
			// 10. An empty list leaves titles empty.
			if (titles.isEmpty() || !titles.get(titles.size() - 1).getMonth().equals(bill.getMonth())) {
				titles.add(bill);
			}
		}
	}

	/**
	 * 按状态分类：1 已上线，3 已下线，其他 待上线
	 */
	public static void toCategories(List<CustomersGoodsBean> all, List<CustomersGoodsBean> waitUpline,
			List<CustomersGoodsBean> uplined, List<CustomersGoodsBean> downline) {
		// Clearing first lets the method run again on fresh data without keeping or doubling
		// earlier entries.
		waitUpline.clear();
		uplined.clear();
		downline.clear();
		for (CustomersGoodsBean bean : all) {
			if (bean.getTeambuy_state() == 1) {
				uplined.add(bean);
			} else if (bean.getTeambuy_state() == 3) {
				downline.add(bean);
			} else {
				waitUpline.add(bean);
			}
		}
	}

	public static String obtainDateNow() {
		// Formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 系统分享
	 */
	public static void showShare(Context context, String title, String text, String imageUrl,
			String url) throws Exception {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The image URL is sent as a line of text, not as an attached stream. Receivers get text,
		// url and imageUrl on three lines, and a null part shows as the word null.
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url + "\n" + imageUrl);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
