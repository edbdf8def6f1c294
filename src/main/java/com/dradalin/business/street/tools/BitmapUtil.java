/*
 * Helpers for bitmaps. One hands a URL and an ImageView to the shared Universal Image Loader
 * instance, with options from ImageLoaderUtil. The other draws a QR code pixel by pixel into a new
 * ARGB_8888 bitmap.
 */
package com.dradalin.business.street.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片工具：网络图片显示、二维码生成
 */
public class BitmapUtil {

	public static void dispalyHttpBitmap(ImageView imageView, String url, Context context) {
		// The context argument is not read; loading, caching and setting the image are left to the
		// image loader.
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtil.getOptions());
	}

	/**
	 * Encodes text as a black-on-white QR code of the given size, or returns null if it cannot.
	 */
	public static Bitmap createQRImage(String text, int width, int height) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixels are stored row by row: for width 200, the pixel at x 5, y 2 lands at
					// 2 * 200 + 5 = 405.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride equals width because the rows in pixels are packed with no padding.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
