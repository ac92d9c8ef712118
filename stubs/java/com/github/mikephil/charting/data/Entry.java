/*
 * Part of a plain stand-in for the MPAndroidChart 2.x chart renderer, which no registry serves:
 * only the members that ChartFragment and MyMarkerView call. It keeps the data it is given and
 * draws nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
