/*
 * Part of a plain stand-in for the MPAndroidChart 2.x chart renderer, which no registry serves:
 * only the members that ChartFragment and MyMarkerView call. It keeps the data it is given and
 * draws nothing.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
}
