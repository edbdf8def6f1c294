package com.torderel.print;

import android.os.IInterface;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobStatusResponse;

/**
 * Status of one cloud print job, once for each printer ip.
 */
public interface ICloudPrintJobStatusCallback extends IInterface {

	void onCloudPrintJobStatus(String ip, PrintJobStatusResponse status) throws RemoteException;
}
