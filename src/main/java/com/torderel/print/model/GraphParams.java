/*
 * Parcelable value holding the size and placement of a printed picture, written and read as three
 * ints so it can cross a binder call. A default instance is all zeros: zero size and left gravity.
 */
package com.torderel.print.model;

import android.annotation.IntDef;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture settings sent across processes. The parcel holds three ints in this order: width,
 * height, gravity.
 */
public class GraphParams implements Parcelable {

	/**
	 * IntDef makes lint check that gravity arguments are among the three constants below; flag =
	 * true also lets combined values through.
	 */
	@IntDef(flag = true, value = { GRAVITY_CENTER, GRAVITY_LEFT, GRAVITY_RIGHT })
	public @interface GraphParamsGravity {
	}

	/**
	 * printed width and height in dots
	 */
	private int width;

	private int height;

	/**
	 * One of GRAVITY_LEFT, GRAVITY_CENTER or GRAVITY_RIGHT; 0, which is left, when built with no
	 * arguments.
	 */
	private int gravity;

	public static final int GRAVITY_LEFT = 0;

	public static final int GRAVITY_CENTER = 1;

	public static final int GRAVITY_RIGHT = 2;

	public GraphParams() {
	}

	public GraphParams(int width, int height, @GraphParamsGravity int gravity) {
		this.width = width;
		this.height = height;
		this.gravity = gravity;
	}

	/**
	 * Must read in exactly the order writeToParcel writes.
	 */
	public GraphParams(Parcel in) {
		width = in.readInt();
		height = in.readInt();
		gravity = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeInt(this.gravity);
	}

	public static final Parcelable.Creator<GraphParams> CREATOR = new Parcelable.Creator<GraphParams>() {

		@Override
		public GraphParams createFromParcel(Parcel in) {
			return new GraphParams(in);
		}

		@Override
		public GraphParams[] newArray(int size) {
			return new GraphParams[size];
		}
	};

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getGravity() {
		return gravity;
	}
}
