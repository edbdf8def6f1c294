/*
 * Parcelable holder for one print item: a content object, its parameter object and an int type
 * naming the pair. Each public constructor fixes the type (a Bitmap with GraphParams, or a String
 * with BarCodeParams or CharacterParams) and goes through initPrintTask, which casts and stores
 * the values. The parcel holds content and params as generic values followed by the type, so a
 * reader checks getType before casting getContent and getParams.
 */
package com.torderel.print.model;

import android.annotation.IntDef;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import android.annotation.NonNull;

public class PrintItemJobInfo implements Parcelable {

	@IntDef(flag = true, value = { TYPE_CHARACTER, TYPE_BARCODE ,TYPE_GRAPH})
	public @interface PrintItemJobType{}

	/**
	 * A String for TYPE_CHARACTER and TYPE_BARCODE, and a Bitmap for TYPE_GRAPH.
	 */
	private Object content;
	private Object params;
	private int type;

	public static final int TYPE_GRAPH = 3;
	public static final int TYPE_BARCODE = 2;
	public static final int TYPE_CHARACTER = 1;

	public PrintItemJobInfo(@NonNull Bitmap bitmap, GraphParams params) {
		initPrintTask(bitmap, params, TYPE_GRAPH);
	}

	public PrintItemJobInfo(String content, BarCodeParams params) {
		initPrintTask(content, params, TYPE_BARCODE);
	}

	public PrintItemJobInfo(String content, CharacterParams params) {
		initPrintTask(content, params, TYPE_CHARACTER);
	}

	/**
	 * Stores the item content and its params for the given item type.
	 *
	 * @param content item content
	 * @param params  item params
	 * @param type    item type
	 */
	private void initPrintTask(@NonNull Object content, Object params, int type) {
		try {
			// The shown constructors always pass one of the three constants; any other type is
			// stored as TYPE_CHARACTER. A null params passes the cast and is kept as null.
			switch (type) {
			case TYPE_CHARACTER:
				this.setContent((String) content);
				this.setParams((CharacterParams) params);
				this.setType(PrintItemJobInfo.TYPE_CHARACTER);
				break;
			case TYPE_BARCODE:
				this.setContent((String) content);
				this.setParams((BarCodeParams) params);
				this.setType(PrintItemJobInfo.TYPE_BARCODE);
				break;
			case TYPE_GRAPH:
				this.setContent((Bitmap) content);
				this.setParams((GraphParams) params);
				this.setType(PrintItemJobInfo.TYPE_GRAPH);
				break;
			default:
				this.setContent((String) content);
				this.setParams((CharacterParams) params);
				this.setType(PrintItemJobInfo.TYPE_CHARACTER);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the casts is rethrown as IllegalArgumentException carrying the
			// params and the original message.
			throw new IllegalArgumentException("Illegal PrintItemInfo params: Pair<Object," + params
					+ "> the type should be PrintItemInfo#0或者PrintItemInfo#1！" + e.getMessage());
		}
	}

	public PrintItemJobInfo(Parcel in) {
		// Values are read in the order writeToParcel writes them; this class's loader is used to
		// rebuild Parcelable values such as the params objects.
		content = in.readValue(PrintItemJobInfo.class.getClassLoader());
		params = in.readValue(PrintItemJobInfo.class.getClassLoader());
		type = in.readInt();
	}


	public Object getContent() {
		return content;
	}

	private void setContent(Object content) {
		this.content = content;
	}

	public Object getParams() {
		return params;
	}

	private void setParams(Object params) {
		this.params = params;
	}

	public int getType() {
		return type;
	}

	private void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its kind, so readValue can restore a String, a Bitmap or
		// a params object before the type field is read.
		dest.writeValue(this.content);
		dest.writeValue(this.params);
		dest.writeInt(this.type);
	}


	public static final Parcelable.Creator<PrintItemJobInfo> CREATOR = new Parcelable.Creator<PrintItemJobInfo>() {

		@Override
		public PrintItemJobInfo createFromParcel(Parcel in) {
			return new PrintItemJobInfo(in);
		}

		@Override
		public PrintItemJobInfo[] newArray(int size) {
			return new PrintItemJobInfo[size];
		}

	};

}
