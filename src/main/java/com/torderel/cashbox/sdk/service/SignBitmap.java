/*
 * Parcelable wrapper around one Bitmap so that a signature can travel through a binder call. The
 * bitmap is written as a nested parcelable and read back through CREATOR with Bitmap's class
 * loader.
 */
package com.torderel.cashbox.sdk.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's signature, sent across processes with a trade result.
 */
public class SignBitmap implements Parcelable {

	private Bitmap bitmap;

	public SignBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public SignBitmap(Parcel in) {
		// A null bitmap comes back as null, because writeParcelable writes a null marker for it.
		bitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(bitmap, flags);
	}

	public static final Parcelable.Creator<SignBitmap> CREATOR = new Parcelable.Creator<SignBitmap>() {

		@Override
		public SignBitmap createFromParcel(Parcel in) {
			return new SignBitmap(in);
		}

		@Override
		public SignBitmap[] newArray(int size) {
			return new SignBitmap[size];
		}
	};
}
