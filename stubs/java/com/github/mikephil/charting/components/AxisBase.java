/*
 * Part of a plain stand-in for the MPAndroidChart 2.x chart renderer, which no registry serves:
 * only the members that ChartFragment and MyMarkerView call. It keeps the data it is given and
 * draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }
}
