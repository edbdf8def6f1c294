package com.torderel.print.model;

import android.annotation.IntDef;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text style settings sent across processes. The parcel holds three ints in this order: font
 * width, font height, gravity.
 */
public class CharacterParams implements Parcelable {

	@IntDef(flag = true, value = { DEFAULT_FONT_SIZE_HEIGHT, DOUBLE_DEFAULT_FONT_SIZE_HEIGHT})
	public @interface CharacterParamsHeight{}

	@IntDef(flag = true, value = { DEFAULT_FONT_SIZE_WIDTH, DOUBLE_DEFAULT_FONT_SIZE_WIDTH})
	public @interface CharacterParamsWidth{}

	@IntDef(flag = true, value = { FONT_GRAVITY_CENTER , FONT_GRAVITY_LEFT , FONT_GRAVITY_RIGHT })
	public @interface CharacterParamsGravity{}

	/**
	 * character size width
	 */
	private int fontSizeWidth;

	/**
	 * character size height
	 */
	private int fontSizeHeight;

	public static final int DEFAULT_FONT_SIZE_WIDTH = 1;

	public static final int DOUBLE_DEFAULT_FONT_SIZE_WIDTH = 2;

	public static final int DEFAULT_FONT_SIZE_HEIGHT = 1;

	public static final int DOUBLE_DEFAULT_FONT_SIZE_HEIGHT = 2;

	/**
	 * character gravity
	 */
	private int fontGravity;

	/**
	 * The gravity values are not ordered left to right: left is 0, center 1, right 2.
	 */
	public static final int FONT_GRAVITY_CENTER = 1;

	public static final int FONT_GRAVITY_LEFT = 0;

	public static final int FONT_GRAVITY_RIGHT = 2;

	/**
	 * Leaves both sizes at 0 rather than the DEFAULT_ value of 1. Gravity 0 means
	 * FONT_GRAVITY_LEFT.
	 */
	public CharacterParams() {
	}

	/**
	 * Gravity stays 0, which is FONT_GRAVITY_LEFT. Width comes before height in the arguments,
	 * although the fields are assigned height first.
	 */
	public CharacterParams(@CharacterParamsWidth int fontSizeWidth, @CharacterParamsHeight int fontSizeHeight) {
		this.fontSizeHeight = fontSizeHeight;
		this.fontSizeWidth = fontSizeWidth;
	}

	public CharacterParams(@CharacterParamsWidth int fontSizeWidth, @CharacterParamsHeight int fontSizeHeight, @CharacterParamsGravity int fontGravity) {
		this.fontSizeHeight = fontSizeHeight;
		this.fontSizeWidth = fontSizeWidth;
		this.fontGravity = fontGravity;
 	}

	/**
	 * Must read in exactly the order writeToParcel writes.
	 */
	public CharacterParams(Parcel in) {
		fontSizeWidth = in.readInt();
		fontSizeHeight = in.readInt();
		fontGravity = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor and readFromParcel.
		dest.writeInt(this.fontSizeWidth);
		dest.writeInt(this.fontSizeHeight);
		dest.writeInt(this.fontGravity);
	}

	public void readFromParcel(Parcel in) {
		this.fontSizeWidth = in.readInt();
		this.fontSizeHeight = in.readInt();
		this.fontGravity = in.readInt();
	}

	public static final Parcelable.Creator<CharacterParams> CREATOR = new Parcelable.Creator<CharacterParams>() {

		@Override
		public CharacterParams createFromParcel(Parcel in) {
			return new CharacterParams(in);
		}

		@Override
		public CharacterParams[] newArray(int size) {
			return new CharacterParams[size];
		}

	};

	/**
	 * get Font width
	 *
	 * @return fontSize
	 */
	public int getFontSizeWidth() {
		return fontSizeWidth;
	}


	/**
	 * set Font width ,int,Alternatives:DEFAULT_FONT_SIZE_WIDTH,
	 * DOUBLE_DEFAULT_FONT_SIZE_WIDTH
	 *
	 * @param fontSizeWidth
	 *            int ,
	 */
	public void setFontSizeWidth(@CharacterParamsWidth int fontSizeWidth) {
		this.fontSizeWidth = fontSizeWidth;
	}

	/**
	 * get Font height
	 *
	 * @return font height
	 */
	public int getFontSizeHeight() {
		return fontSizeHeight;
	}

	/**
	 * set Font Height,int,Alternatives:DEFAULT_FONT_SIZE_HEIGHT,
	 * DOUBLE_DEFAULT_FONT_SIZE_HEIGHT
	 *
	 * @param fontSizeHeight
	 */
	public void setFontSizeHeight(@CharacterParamsHeight int fontSizeHeight) {
		this.fontSizeHeight = fontSizeHeight;
	}

	/**
	 * get font Gravity which Alignment Direction of text
	 *
	 * @return Gravity <li>{@link #FONT_GRAVITY_CENTER}
	 *         <li>{@link #FONT_GRAVITY_LEFT}
	 *         <li>{@link #FONT_GRAVITY_RIGHT}
	 */
	public int getFontGravity() {
		return fontGravity;
	}

	/**
	 * set font Gravity which Alignment Direction of text ,there are three
	 * Alternatives:{@link #FONT_GRAVITY_CENTER},{@link #FONT_GRAVITY_LEFT}
	 * ,{@link #FONT_GRAVITY_RIGHT}
	 *
	 * @param fontGravity <li>{@link #FONT_GRAVITY_CENTER}
	 *                    <li>{@link #FONT_GRAVITY_LEFT}
	 *                    <li>{@link #FONT_GRAVITY_RIGHT}
	 */
	public void setFontGravity(@CharacterParamsGravity int fontGravity) {
		this.fontGravity = fontGravity;
	}

}
