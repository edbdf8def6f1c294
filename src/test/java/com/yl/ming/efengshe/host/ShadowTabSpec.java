package com.yl.ming.efengshe.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec shadow: the real TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
