package com.yl.ming.efengshe.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost shadow: the real TabHost runs. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
