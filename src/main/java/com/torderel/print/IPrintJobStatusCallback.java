/*
 * Callback with one method that receives the status of a single local print job, as passed to
 * printLocaleJob.
 */
package com.torderel.print;

import android.os.IInterface;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobStatusResponse;

/**
 * Status of one local print job.
 */
public interface IPrintJobStatusCallback extends IInterface {

	void onPrintJobStatus(PrintJobStatusResponse status) throws RemoteException;
}
