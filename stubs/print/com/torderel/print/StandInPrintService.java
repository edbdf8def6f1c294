/*
 * Stand-in for the remote print service (a device: no renderer, nothing is printed): it answers a
 * ready status, gives each job it takes a new task id, and reports the job's status to the job's
 * callback and to the registered status callbacks, a cloud job once for each printer ip.
 */
package com.torderel.print;

import android.os.IBinder;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class StandInPrintService implements IPrintManager {

	public static final int STATUS_READY = 0;
	public static final int STATUS_PRINTED = 1;

	private final List<IPrintStatusCallback> callbacks = new ArrayList<IPrintStatusCallback>();
	private int lastTaskId = 0;

	@Override
	public int getPrintStatus() throws RemoteException {
		return STATUS_READY;
	}

	@Override
	public PrintJobStatusResponse printLocaleJob(PrintJobInfo jobInfo, IPrintJobStatusCallback statusCallback)
			throws RemoteException {
		PrintJobStatusResponse status = new PrintJobStatusResponse(++lastTaskId, STATUS_PRINTED);
		if (statusCallback != null) {
			statusCallback.onPrintJobStatus(status);
		}
		report(status);
		return status;
	}

	@Override
	public void printCloudJob(PrintJobInfo jobInfo, ICloudPrintJobStatusCallback statusCallback, List<String> ips)
			throws RemoteException {
		int taskId = ++lastTaskId;
		for (String ip : ips) {
			PrintJobStatusResponse status = new PrintJobStatusResponse(taskId, STATUS_PRINTED);
			if (statusCallback != null) {
				statusCallback.onCloudPrintJobStatus(ip, status);
			}
			report(status);
		}
	}

	private void report(PrintJobStatusResponse status) throws RemoteException {
		for (IPrintStatusCallback callback : new ArrayList<IPrintStatusCallback>(callbacks)) {
			callback.onPrintStatus(status);
		}
	}

	@Override
	public void registerCallback(IPrintStatusCallback statusCallback) {
		callbacks.add(statusCallback);
	}

	@Override
	public void unregisterCallback(IPrintStatusCallback statusCallback) {
		callbacks.remove(statusCallback);
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}
