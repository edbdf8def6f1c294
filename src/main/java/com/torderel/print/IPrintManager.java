/*
 * Binder contract of the print service. It can report the printer status, print a job locally or
 * on a list of cloud printer ips, and add or remove a listener for the status of each job.
 */
package com.torderel.print;

import android.os.IInterface;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import java.util.List;

/**
 * The remote print service that PrintManager forwards to.
 */
public interface IPrintManager extends IInterface {

	int getPrintStatus() throws RemoteException;

	PrintJobStatusResponse printLocaleJob(PrintJobInfo jobInfo, IPrintJobStatusCallback statusCallback)
			throws RemoteException;

	/**
	 * The cloud callback takes an ip, so each printer in ips can report on its own.
	 */
	void printCloudJob(PrintJobInfo jobInfo, ICloudPrintJobStatusCallback statusCallback, List<String> ips)
			throws RemoteException;

	void registerCallback(IPrintStatusCallback statusCallback) throws RemoteException;

	void unregisterCallback(IPrintStatusCallback statusCallback) throws RemoteException;
}
