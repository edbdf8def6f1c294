/*
 * Checks WheelView's listeners through a scripted sequence: a set item, a drag, a tap, a cancelled
 * drag, a cancelled tap and an out-of-range item. Each event is recorded in heard, and the whole
 * sequence is compared at the end.
 */
package com.dradalin.business.street.activity.street.financial.paid.widget;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A wheel of ten items, 50 px each, driven through a change, a drag and a tap. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Ten plain text rows; getEmptyItem returns null and the observer methods do nothing, since
	 * the data never changes.
	 */
	private final WheelViewAdapter adapter = new WheelViewAdapter() {
		@Override
		public int getItemsCount() {
			return 10;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			TextView view = new TextView(RuntimeEnvironment.getApplication());
			view.setText("item " + index);
			return view;
		}

		@Override
		public View getEmptyItem(View cachedView, ViewGroup parent) {
			return null;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	};

	private static void touch(View view, int action, float y) {
		// Each event is placed at x 50, the middle of the 100 px wide wheel, with both down time
		// and event time set to now.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void changeDragAndTapReachTheirListeners() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setViewAdapter(adapter);
		// A 250 px tall wheel shows five 50 px rows, and the centre row spans 100 to 150.
		wheel.layout(0, 0, 100, 250);
		wheel.addChangingListener((w, oldValue, newValue) -> heard.add("changed " + oldValue + " " + newValue));
		wheel.addClickingListener((w, index) -> heard.add("clicked " + index));
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				heard.add("started");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				heard.add("finished at " + w.getCurrentItem());
			}
		});

		// Moves from 0 to 2 and reports a single change.
		wheel.setCurrentItem(2);
		touch(wheel, MotionEvent.ACTION_DOWN, 200);
		touch(wheel, MotionEvent.ACTION_MOVE, 120);
		// The drag runs from 200 to 95, which is 105 px or two rows and a bit, so the item moves
		// from 2 to 4 between the started and finished events.
		touch(wheel, MotionEvent.ACTION_UP, 95);
		touch(wheel, MotionEvent.ACTION_DOWN, 180);
		// A tap at 180 with no movement hits the row just below the centre, item 5, and changes
		// nothing.
		touch(wheel, MotionEvent.ACTION_UP, 180);
		// A parent that takes the gesture over cancels it: a drag ends as if let go, a tap is no click.
		touch(wheel, MotionEvent.ACTION_DOWN, 200);
		touch(wheel, MotionEvent.ACTION_MOVE, 120);
		// Here 80 px counts as two rows, so the item moves from 4 to 6.
		touch(wheel, MotionEvent.ACTION_CANCEL, 120);
		touch(wheel, MotionEvent.ACTION_DOWN, 180);
		touch(wheel, MotionEvent.ACTION_CANCEL, 180);
		// Past the last index, the item stops at 9.
		wheel.setCurrentItem(99);

		assertEquals(Arrays.asList("changed 0 2", "started", "changed 2 4", "finished at 4", "clicked 5",
				"started", "changed 4 6", "finished at 6", "changed 6 9"), heard);
	}
}
