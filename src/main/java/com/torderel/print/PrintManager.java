package com.torderel.print;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import java.util.List;

import android.annotation.NonNull;

/**
 * Client-side wrapper around the remote print service.
 */
public final class PrintManager {

	private static final String LOG_TAG = "Torderel PrintManager";
	private static final boolean DEBUG = false;

	private Context mContext;

	/**
	 * Remote print service.
	 */
	private IPrintManager mService;

	private String mPackageName;

	public PrintManager(Context context, IPrintManager service) {
		mService = service;
		mContext = context;
		// The package name is read once here, so context must not be null.
		mPackageName = mContext.getPackageName();
	}

	/**
	 * IPrintManager Locale
	 *
	 * @param jobInfo
	 *            PrintJobInfo
	 * @param statusCallback
	 *            job status callback
	 * @return the job status that the service gives back, or null if the remote call fails
	 */
	public PrintJobStatusResponse printLocaleJob(@NonNull PrintJobInfo jobInfo,
	                                             IPrintJobStatusCallback statusCallback) {
		PrintJobStatusResponse mLocalJobStatus = null;
		try {
			mLocalJobStatus = mService.printLocaleJob(jobInfo, statusCallback);
		} catch (RemoteException e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "Remote Service printLocaleJob error: ", e);
			}
		}
		return mLocalJobStatus;
	}

	/**
	 * IPrintManager Cloud
	 * @param jobInfo
	 * @param statusCallback
	 * @param ips
	 */
	public void printCloudJob(@NonNull PrintJobInfo jobInfo,
	                             ICloudPrintJobStatusCallback statusCallback,
	                             @NonNull List <String> ips) {
		try {
			mService.printCloudJob(jobInfo, statusCallback, ips);
		} catch (RemoteException e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "Remote Service printCloudJob error: ", e);
			}
		}
	}

	/**
	 * GetPrintServiceStatus
	 *
	 * @return service status, or -1 if the remote call fails
	 */
	public int getPrintStatus() {
		// Only RemoteException is caught. A null mService throws NullPointerException instead of
		// returning -1. Because DEBUG is false, remote failures are silent and only show as -1.
		try {
			return mService.getPrintStatus();
		} catch (RemoteException e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "Remote Service getStatus error: ", e);
			}
		}
		return -1;
	}

	/**
	 * Registers a print status callback.
	 *
	 * @param statusCallback
	 *            The callback to register.
	 */
	public void registerCallback(IPrintStatusCallback statusCallback) {
		try {
			mService.registerCallback(statusCallback);
		} catch (RemoteException e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "Remote Service registerCallback error: ", e);
			}
		}
	}

	/**
	 * Unregisters a print status callback.
	 */
	public void unregisterCallback(IPrintStatusCallback statusCallback) {
		try {
			mService.unregisterCallback(statusCallback);
		} catch (RemoteException e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "Remote Service unregisterCallback error: ", e);
			}
		}
	}
}
