/*
 * Part of a plain stand-in for the MPAndroidChart 2.x chart renderer, which no registry serves:
 * only the members that ChartFragment and MyMarkerView call. It keeps the data it is given and
 * draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    /**
     * Keeps the caller's list, so a set added to it later is part of the data.
     */
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
