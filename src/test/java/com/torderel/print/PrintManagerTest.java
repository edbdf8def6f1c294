/*
 * Tests PrintManager over StandInPrintService together with the print job model. One three-item
 * job is shared by the tests: right-aligned text, a CODE39 barcode with its text above, and an 8x4
 * bitmap. The heard list records the order in which the job callbacks and the registered status
 * callback fire. Other tests check that RemoteException from the service becomes -1 or null, that
 * an item's type follows its params class, and that a job and a status response come back intact
 * from a Parcel.
 */
package com.torderel.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PrintManager's calls through the print service stand-in, and the parcels that a job crosses processes in. */
@RunWith(RobolectricTestRunner.class)
public class PrintManagerTest {
	private final StandInPrintService service = new StandInPrintService();
	/**
	 * Every PrintManager in these tests wraps the service object directly, so service failures can
	 * be injected by overriding its methods.
	 */
	private final PrintManager printManager = new PrintManager(RuntimeEnvironment.getApplication(), service);
	/**
	 * Strings record the order of callbacks, so ordering mistakes show up in list equality.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * A width of 8 and height of 4 are distinct, so a swapped width and height would show after
	 * the parcel round trip.
	 */
	private final Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
	private final PrintJobInfo job = new PrintJobInfo(Arrays.asList(
			new PrintItemJobInfo("text", new CharacterParams(2, 1, CharacterParams.FONT_GRAVITY_RIGHT)),
			new PrintItemJobInfo("0001", new BarCodeParams(BarCodeParams.TYPE_CODE39, BarCodeParams.LOCATION_UP, 60, 5, 3)),
			new PrintItemJobInfo(picture, new GraphParams(8, 4, GraphParams.GRAVITY_LEFT))));

	/**
	 * Once registered, this listener hears every job's status after that job's own callback.
	 */
	private final IPrintStatusCallback statusCallback = new IPrintStatusCallback() {
		@Override
		public void onPrintStatus(PrintJobStatusResponse status) {
			heard.add("status " + status.getTaskId());
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	@Test
	public void statusAndLocalJobComeFromTheService() {
		// A local job returns STATUS_PRINTED. The job callback ("job 1") fires before the
		// registered status listener ("status 1").
		assertEquals(StandInPrintService.STATUS_READY, printManager.getPrintStatus());
		printManager.registerCallback(statusCallback);
		PrintJobStatusResponse status = printManager.printLocaleJob(job, new IPrintJobStatusCallback() {
			@Override
			public void onPrintJobStatus(PrintJobStatusResponse status) {
				heard.add("job " + status.getTaskId());
			}

			@Override
			public IBinder asBinder() {
				return null;
			}
		});
		assertEquals(StandInPrintService.STATUS_PRINTED, status.getTaskStatus());
		assertEquals(Arrays.asList("job 1", "status 1"), heard);
	}

	@Test
	public void cloudJobReportsOncePerIpUntilUnregistered() {
		// Each address yields its cloud callback and then the status listener, giving a then b.
		// The task id stays 1 for both, so one job is reported per address rather than per new
		// task.
		printManager.registerCallback(statusCallback);
		printManager.printCloudJob(job, new ICloudPrintJobStatusCallback() {
			@Override
			public void onCloudPrintJobStatus(String ip, PrintJobStatusResponse status) {
				heard.add(ip + " " + status.getTaskId());
			}

			@Override
			public IBinder asBinder() {
				return null;
			}
		}, Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("a 1", "status 1", "b 1", "status 1"), heard);
		// After unregistering, a local job with a null job callback adds nothing, so the count
		// stays at 4.
		printManager.unregisterCallback(statusCallback);
		printManager.printLocaleJob(job, null);
		assertEquals(4, heard.size());
	}

	@Test
	public void aRemoteFailureGivesMinusOneOrNull() {
		// Overriding only these two methods lets the rest of the service behave normally.
		PrintManager broken = new PrintManager(RuntimeEnvironment.getApplication(), new StandInPrintService() {
			@Override
			public int getPrintStatus() throws RemoteException {
				throw new RemoteException("gone");
			}

			@Override
			public PrintJobStatusResponse printLocaleJob(PrintJobInfo jobInfo, IPrintJobStatusCallback callback)
					throws RemoteException {
				throw new RemoteException("gone");
			}
		});
		// PrintManager swallows RemoteException, returning -1 for the status and null for the job
		// response.
		assertEquals(-1, broken.getPrintStatus());
		assertNull(broken.printLocaleJob(job, null));
	}

	@Test
	public void itemsTakeTheirTypeFromTheirParamsAndRefuseAWrongOne() throws Exception {
		// The item order matches the job built above: text, barcode, then graph.
		int[] types = { PrintItemJobInfo.TYPE_CHARACTER, PrintItemJobInfo.TYPE_BARCODE, PrintItemJobInfo.TYPE_GRAPH };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], job.getPrintItemJobInfos().get(i).getType());
		}
		// assertSame checks that the bitmap is held by reference rather than re-encoded.
		assertSame(picture, job.getPrintItemJobInfos().get(2).getContent());
		// initPrintTask is private and is reached by reflection; giving text content with
		// GraphParams must be refused.
		Method init = PrintItemJobInfo.class.getDeclaredMethod("initPrintTask", Object.class, Object.class, int.class);
		init.setAccessible(true);
		try {
			init.invoke(job.getPrintItemJobInfos().get(0), "text", new GraphParams(), PrintItemJobInfo.TYPE_CHARACTER);
			fail();
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	/**
	 * Writes, rewinds to position 0 and reads back; without the rewind the creator would read from
	 * the end of the data.
	 */
	private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void aJobAndItsParamsSurviveAParcel() {
		List<PrintItemJobInfo> items = roundTrip(job, PrintJobInfo.CREATOR).getPrintItemJobInfos();
		assertEquals(3, items.size());
		CharacterParams character = (CharacterParams) items.get(0).getParams();
		assertEquals("text", items.get(0).getContent());
		// FONT_GRAVITY_RIGHT is read back as 2, and width 2 with height 1 keep their order.
		assertEquals(Arrays.asList(2, 1, 2), Arrays.asList(character.getFontSizeWidth(), character.getFontSizeHeight(), character.getFontGravity()));
		BarCodeParams barCode = (BarCodeParams) items.get(1).getParams();
		// The test expects CODE39 to read back as 4 and LOCATION_UP as 0, followed by height 60,
		// margin 5 and width 3.
		assertEquals(Arrays.asList(4, 0, 60, 5, 3), Arrays.asList(barCode.getBarCodeType(), barCode.getContentDisplayLocation(),
				barCode.getHeight(), barCode.getMarginLeft(), barCode.getWidth()));
		GraphParams graph = (GraphParams) items.get(2).getParams();
		assertEquals(Arrays.asList(8, 4, 0), Arrays.asList(graph.getWidth(), graph.getHeight(), graph.getGravity()));
		// The bitmap's width comes back as 8, so its pixels were written and rebuilt.
		assertEquals(8, ((Bitmap) items.get(2).getContent()).getWidth());

		PrintJobStatusResponse status = new PrintJobStatusResponse(7, 1);
		Parcel parcel = Parcel.obtain();
		status.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// readFromParcel fills an existing object, so the (0, 0) it starts with must be
		// overwritten by (7, 1).
		PrintJobStatusResponse read = new PrintJobStatusResponse(0, 0);
		read.readFromParcel(parcel);
		assertEquals(Arrays.asList(7, 1), Arrays.asList(read.getTaskId(), read.getTaskStatus()));
	}
}
