package com.torderel.print;

import android.os.IInterface;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobStatusResponse;

/**
 * Registered with the print service: the status of every job that it prints.
 */
public interface IPrintStatusCallback extends IInterface {

	void onPrintStatus(PrintJobStatusResponse status) throws RemoteException;
}
