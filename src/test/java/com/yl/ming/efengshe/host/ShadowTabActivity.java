package com.yl.ming.efengshe.host;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/** The host's part for tabs: the TabHost is the one in the activity's layout. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
	@RealObject
	private TabActivity realActivity;

	@Implementation
	protected TabHost getTabHost() {
		return (TabHost) realActivity.findViewById(android.R.id.tabhost);
	}
}
