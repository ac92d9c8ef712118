package com.fentabex.hazenews;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run the framework's own code under Robolectric, whose default
 * shadows of them keep the tab indicators out of the TabWidget and never select the first tab.
 * Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /**
     * The body is empty, so no method is replaced and TabSpec runs its real code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
