package com.torderel.print.model;

import android.annotation.IntDef;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Barcode settings sent across processes. The parcel holds five ints in this order: type,
 * location, height, margin left, width.
 */
public class BarCodeParams implements Parcelable {

	@IntDef(flag = true, value = { TYPE_CODE128,TYPE_CODE39})
	public @interface BarCodeParamsTYPE {
	}
	@IntDef(flag = true, value = { LOCATION_DOWN , LOCATION_UP , LOCATION_ALL })
	public @interface BarCodeParamsLocation {
	}

	@IntDef(flag = true, value = { DEFAULT_WIDTH_2, DEFAULT_WIDTH_3,DEFAULT_WIDTH_4})
	public @interface BarCodeParamsWidth {
	}

	/**
	 * height
	 */
	private int height;

	/**
	 * 文字打印位置 Enum of Direction which
	 * 1为下，0为上，2为上下
	 */
	private int contentDisplayLocation;

	/**
	 * width,Alternatives:2,3,4
	 */
	private int width;

	/**
	 * margin to left
	 */
	private int margintLeft;

	/**
	 * barCodeType ,int ,Alternatives:TYPE_CODE128,TYPE_CODE39
	 */
	private int barCodeType;

	public static final int DEFAULT_HEIGHT = 50;
	/**
	 * Same value as LOCATION_ALL.
	 */
	public static final int DEFAULT_LOCATION = 2;
	public static final int LOCATION_DOWN = 1;
	public static final int LOCATION_UP = 0;
	public static final int LOCATION_ALL = 2;
	public static final int DEFAULT_WIDTH_2 = 2;
	public static final int DEFAULT_WIDTH_3 = 3;
	public static final int DEFAULT_WIDTH_4 = 4;
	public static final int DEFAULT_MAGINLEFT = 0;
	/**
	 * Same value as TYPE_CODE39.
	 */
	public static final int DEFAULT_CODE_TYPE = 4;
	public static final int TYPE_CODE39 = 4;
	public static final int TYPE_CODE128 = 73;

	/**
	 * Leaves every field 0 rather than the DEFAULT_ values. For example, height is 0 instead of
	 * 50, and location 0 is LOCATION_UP.
	 */
	public BarCodeParams() {
	}


	/**
	 * The annotations only let lint check the values; nothing is validated at runtime. Argument
	 * order differs from field order: type, location, height, margin, width.
	 */
	public BarCodeParams(@BarCodeParamsTYPE int barCodeType, @BarCodeParamsLocation int contentDisplayLocation, int height, int margintLeft, @BarCodeParamsWidth int width) {
		this.barCodeType = barCodeType;
		this.contentDisplayLocation = contentDisplayLocation;
		this.height = height;
		this.margintLeft = margintLeft;
		this.width = width;
	}

	/**
	 * Must read in exactly the order writeToParcel writes.
	 */
	public BarCodeParams(Parcel in) {
		barCodeType = in.readInt();
		contentDisplayLocation = in.readInt();
		height = in.readInt();
		margintLeft = in.readInt();
		width = in.readInt();
	}

	/**
	 * get height
	 *
	 * @return int
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * set height
	 *
	 * @param height
	 *            int
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * get content shows the location
	 *
	 * @return Location <li>{@link #LOCATION_DOWN}
	 * <li>{@link #LOCATION_UP}
	 * <li>{@link #LOCATION_ALL}
	 */
	public int getContentDisplayLocation() {
		return contentDisplayLocation;
	}

	/**
	 * set text's location,there are three Alternatives:LOCATION_DOWN,LOCATION_UP
	 * ,LOCATION_ALL.
	 * <p>
	 * Alternatives:LOCATION_DOWN,LOCATION_UP,LOCATION_ALL
	 *
	 * @param contentDisplayLocation Location Direction
	 */
	public void setContentDisplayLocation(int contentDisplayLocation) {
		this.contentDisplayLocation = contentDisplayLocation;
	}

	/**
	 * get width
	 *
	 * @return Width <li>{@link #DEFAULT_WIDTH_2}
	 * <li>{@link #DEFAULT_WIDTH_3}
	 * <li>{@link #DEFAULT_WIDTH_4}
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * set width int ,there are three Alternatives:{@link #DEFAULT_WIDTH_2},
	 * {@link #DEFAULT_WIDTH_3},{@link #DEFAULT_WIDTH_4}.
	 *
	 * @param width <li>{@link #DEFAULT_WIDTH_2}
	 *              <li>{@link #DEFAULT_WIDTH_3}
	 *              <li>{@link #DEFAULT_WIDTH_4}
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * get Margin Left
	 *
	 * @return int
	 */
	public int getMarginLeft() {
		return margintLeft;
	}

	/**
	 * set Margin Left int
	 *
	 * @param margintLeft int
	 */
	public void setMarginLeft(int margintLeft) {
		this.margintLeft = margintLeft;
	}

	/**
	 * get Code Type
	 *
	 * @return codeType stand for bar code type,Control code type
	 */
	public int getBarCodeType() {
		return barCodeType;
	}

	/**
	 * set Code Type
	 *
	 * @param barCodeType Byte Control code Format
	 */
	public void setBarCodeType(int barCodeType) {
		this.barCodeType = barCodeType;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor and readFromParcel. For example, swapping
		// height and width would read a code 50 high and 2 wide back as height 2, width 50.
		dest.writeInt(this.barCodeType);
		dest.writeInt(this.contentDisplayLocation);
		dest.writeInt(this.height);
		dest.writeInt(this.margintLeft);
		dest.writeInt(this.width);
	}


	/**
	 * Overwrites every field in place, in the same order writeToParcel uses.
	 */
	public void readFromParcel(Parcel in) {
		this.barCodeType = in.readInt();
		this.contentDisplayLocation = in.readInt();
		this.height = in.readInt();
		this.margintLeft = in.readInt();
		this.width = in.readInt();
	}

	public static final Parcelable.Creator<BarCodeParams> CREATOR = new Parcelable.Creator<BarCodeParams>() {

		@Override
		public BarCodeParams createFromParcel(Parcel in) {
			return new BarCodeParams(in);
		}

		@Override
		public BarCodeParams[] newArray(int size) {
			return new BarCodeParams[size];
		}

	};

}
