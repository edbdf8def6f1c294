/*
 * Copies an APK bundled in the app's assets into the cache directory and passes it to the system
 * installer. installation() drives the flow: retrieveApkFromAssets writes the asset to
 * cacheDir/temp.apk and reports success as a boolean, and chmod sets the file mode through a shell
 * command. Only after a successful copy is an ACTION_VIEW intent started with a content URI under
 * the authority packageName + ".cashbox". The Context given to the constructor supplies the
 * assets, the cache directory, the package name and the activity launch.
 */
package com.torderel.cashbox.sdk.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InstallationHelper {
	/**
	 * Asset name that is read; the copy on disk uses CACHE_FILE_NAME instead.
	 */
	private static final String FILE_NAME = "cashbox_sdk.apk";
	/** The copy in the cache directory, which ApkProvider serves. */
	static final String CACHE_FILE_NAME = "temp.apk";
	static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	private static final String TAG2 = "xxxx";

	private final String TAG = InstallationHelper.class.getSimpleName();
	private Context mContext;

	public InstallationHelper(Context context) {
		mContext = context;
	}

	public void installation() {
		File cacheDir = mContext.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + CACHE_FILE_NAME;
		Log.e(TAG2, "cachePath:" + cachePath);
		Log.e(TAG2, "installation  ***********");
		if (retrieveApkFromAssets(mContext, FILE_NAME, cachePath)) {
			Log.e(TAG2, "installation  0000000");
			// Readable to all as before; the package installer itself reads it through ApkProvider
			chmod("644", cachePath);
			Log.e(TAG2, "installation  111");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets startActivity work from a Context that is not an Activity, and the
			// read grant lets the receiving activity open the content URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			intent.setDataAndType(Uri.parse("content://" + mContext.getPackageName() + ".cashbox/" + CACHE_FILE_NAME),
					APK_MIME_TYPE);
			Log.e(TAG2, "installation 222");
			mContext.startActivity(intent);

		} else {
			Log.e(TAG2, "install failed !!!!!!!");
		}

	}

	/**
	 * Returns true only when the asset was read to the end of the stream and written out; any
	 * exception while opening, creating or writing is logged and gives false. If the file already
	 * exists, createNewFile returns false and the FileOutputStream truncates it, so the old copy
	 * is replaced.
	 */
	private boolean retrieveApkFromAssets(Context context, String fileName,
			String path) {
		boolean bRet = false;

		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			Log.e(TAG2, "path:" + path + ",   file:"+file);
			boolean created = file.createNewFile();

			Log.e(TAG2, "retrieveApk 0000000  + xx:" + created);
			FileOutputStream fos = new FileOutputStream(file);
			Log.e(TAG2, "fos  ");
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, and each pass writes only the i bytes actually
			// read, so a short last chunk is not padded.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			Log.e(TAG2, "wirte file end");
			fos.close();
			is.close();
			Log.e(TAG2, "retrieveApk 1111111");
			bRet = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG2, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG2, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG2, e.getMessage());
		}
		Log.e(TAG2, "asdfad bRet=" +bRet);
		return bRet;
	}

	/**
	 * exec starts the process and returns without waiting for it; only a failure to start it
	 * reaches the catch.
	 */
	private void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG2, "chmod exception");
		}
	}
}
