package com.fentabex.hazenews.models;

import java.util.List;

/*
* This class is created to
* 1. save the last selected station so that when the user switches from home tab to chart tab,
* the last selected station will not be changed.
*
*/
public class HazeSharedInstance {
    /**
     * Created on the first call to getSharedInstance and kept for the life of the process. The
     * lazy check is not synchronized, so it should only be called from one thread, normally the
     * main thread.
     */
    private static HazeSharedInstance sharedInstance = null;

    /*
    * currentStationSelection is for saving last selected station in home tab so that when user goes to
    * chart tab, the station will be remained the same instead of restart or going to default station.
    */
    private int currentStationSelection = 0;
    /*
    * chartStationSelection is for saving last selected station in chart tab so that when user goes to
    * home tab, the station will be remained the same instead of restart or going to default station.
    */
    private int chartStationSelection = 0;

    /**
     * Stays null until setPsiInfo is called, so readers must handle a missing value.
     */
    private PSIInfo psiInfo = null;
    public List<Station> stationList = null;

    /**
     * Every caller gets the same object, so a selection set in one tab is what the other tab reads
     * back.
     */
    public static HazeSharedInstance getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new HazeSharedInstance();
        }
        return sharedInstance;
    }

    public int getCurrentStationSelection() {
        return currentStationSelection;
    }

    public void setCurrentStationSelection(int currentStationSelection) {
        this.currentStationSelection = currentStationSelection;
    }

    public int getChartStationSelection() {
        return chartStationSelection;
    }

    public void setChartStationSelection(int chartStationSelection) {
        this.chartStationSelection = chartStationSelection;
    }

    public void setPsiInfo(PSIInfo psiInfo) {
        this.psiInfo = psiInfo;
    }

    public PSIInfo getPsiInfo() {
        return psiInfo;
    }

    public List<Station> getStationList() {
        return stationList;
    }

    /**
     * The caller's list is stored as given, so later changes to that list show through here.
     */
    public void setStationList(List<Station> stationList) {
        this.stationList = stationList;
    }

}
