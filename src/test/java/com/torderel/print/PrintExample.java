/*
 * Runs the print SDK end to end against StandInPrintService, asserting nothing and only printing
 * to standard output. It reads the service status and then builds one job of three items: a
 * centered double-size title, a CODE128 barcode with its text below, and a black 64x64 bitmap. The
 * same job is sent once locally and once to two cloud printers, and each callback prints the task
 * id and status it receives.
 */
package com.torderel.print;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.IBinder;

import com.torderel.print.model.BarCodeParams;
import com.torderel.print.model.CharacterParams;
import com.torderel.print.model.GraphParams;
import com.torderel.print.model.PrintItemJobInfo;
import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The print SDK's example: a job of a text, a barcode and a picture item, printed locally and to
 * two cloud printers through PrintManager on the print service stand-in, printing the statuses.
 * Run: mvn -q test -Dtest=PrintExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExample {

	@Test
	public void print() {
		// PrintManager is given the service object directly, so calls run in-process without
		// binding.
		PrintManager printManager = new PrintManager(RuntimeEnvironment.getApplication(), new StandInPrintService());
		System.out.println("print service status: " + printManager.getPrintStatus());

		// eraseColor fills the bitmap so the graph item has visible content.
		Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		logo.eraseColor(Color.BLACK);
		PrintJobInfo job = new PrintJobInfo(Arrays.asList(
				new PrintItemJobInfo("Receipt 0001", new CharacterParams(CharacterParams.DOUBLE_DEFAULT_FONT_SIZE_WIDTH,
						CharacterParams.DOUBLE_DEFAULT_FONT_SIZE_HEIGHT, CharacterParams.FONT_GRAVITY_CENTER)),
				new PrintItemJobInfo("0001", new BarCodeParams(BarCodeParams.TYPE_CODE128, BarCodeParams.LOCATION_DOWN,
						BarCodeParams.DEFAULT_HEIGHT, 0, BarCodeParams.DEFAULT_WIDTH_2)),
				new PrintItemJobInfo(logo, new GraphParams(64, 64, GraphParams.GRAVITY_CENTER))));

		// The local job reports through the callback and also returns a status response.
		PrintJobStatusResponse local = printManager.printLocaleJob(job, new IPrintJobStatusCallback() {
			@Override
			public IBinder asBinder() {
				// A null binder is enough here because the callback is invoked in-process.
				return null;
			}

			@Override
			public void onPrintJobStatus(PrintJobStatusResponse status) {
				System.out.println("local job " + status.getTaskId() + ": status " + status.getTaskStatus());
			}
		});
		System.out.println("printLocaleJob returned task " + local.getTaskId() + ", status " + local.getTaskStatus());
		// The cloud callback fires once per printer address in the list, tagged with that address.
		printManager.printCloudJob(job, new ICloudPrintJobStatusCallback() {
			@Override
			public IBinder asBinder() {
				return null;
			}

			@Override
			public void onCloudPrintJobStatus(String ip, PrintJobStatusResponse status) {
				System.out.println("cloud job " + status.getTaskId() + " on " + ip + ": status " + status.getTaskStatus());
			}
		}, Arrays.asList("127.0.0.2", "127.0.0.3"));
	}
}
