/*
 * Parcelable print job that holds its items as a typed list. writeTypedList writes the count and
 * then each PrintItemJobInfo, and the Parcel constructor rebuilds a new list with
 * PrintItemJobInfo.CREATOR.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One print job: its items in print order.
 */
public class PrintJobInfo implements Parcelable {

	private List<PrintItemJobInfo> printItemJobInfos;

	public PrintJobInfo(List<PrintItemJobInfo> printItemJobInfos) {
		this.printItemJobInfos = printItemJobInfos;
	}

	public PrintJobInfo(Parcel in) {
		// A null list written by writeTypedList comes back as null, not as an empty list.
		printItemJobInfos = in.createTypedArrayList(PrintItemJobInfo.CREATOR);
	}

	public List<PrintItemJobInfo> getPrintItemJobInfos() {
		return printItemJobInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(printItemJobInfos);
	}

	public static final Parcelable.Creator<PrintJobInfo> CREATOR = new Parcelable.Creator<PrintJobInfo>() {

		@Override
		public PrintJobInfo createFromParcel(Parcel in) {
			return new PrintJobInfo(in);
		}

		@Override
		public PrintJobInfo[] newArray(int size) {
			return new PrintJobInfo[size];
		}
	};
}
