package com.fentabex.hazenews.utilities;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The chart's marker, built from the given layout.
 */
public class MyMarkerView extends MarkerView {

    /**
     * Adds nothing to MarkerView; layoutResource is passed through unchanged.
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
