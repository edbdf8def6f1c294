/*
 * Parcelable pair of a print task id and that task's status, which PrintManager.printLocaleJob
 * returns from the service.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintJobStatusResponse implements Parcelable {

	/**
	 * 打印任务ID
	 */
	private int taskId;

	/**
	 * status
	 */
	private int taskStatus;

	public PrintJobStatusResponse(int taskId, int taskStatus) {
		super();
		this.taskId = taskId;
		this.taskStatus = taskStatus;
	}

	/**
	 * Reads taskId and then taskStatus, the order writeToParcel writes them; readFromParcel keeps
	 * the same order to refill an existing instance.
	 */
	public PrintJobStatusResponse(Parcel in) {
		taskId = in.readInt();
		taskStatus = in.readInt();
	}

	/**
	 * Returns 0 because the parcel holds only two ints and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(taskId);
		dest.writeInt(taskStatus);
	}

	public void readFromParcel(Parcel in) {
		taskId = in.readInt();
		taskStatus = in.readInt();
	}

	public static final Parcelable.Creator<PrintJobStatusResponse> CREATOR = new Parcelable.Creator<PrintJobStatusResponse>() {

		@Override
		public PrintJobStatusResponse createFromParcel(Parcel in) {
			return new PrintJobStatusResponse(in);
		}

		@Override
		public PrintJobStatusResponse[] newArray(int size) {
			return new PrintJobStatusResponse[size];
		}
	};

	/**
	 *
	 * @return TaskId
	 */
	public int getTaskId() {
		return taskId;
	}

	/**
	 * Get the status after the task mission
	 *
	 * @return int status
	 */
	public int getTaskStatus() {
		return taskStatus;
	}
}
