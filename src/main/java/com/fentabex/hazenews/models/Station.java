package com.fentabex.hazenews.models;

/**
 * One entry of the station list; the id arrives as a string.
 */
public class Station {
    /**
     * JSON keys must be exactly "stationID" and "stationName"; the mapper writes these private
     * fields.
     */
    private String stationID;
    private String stationName;

    public String getStationID() {
        return stationID;
    }

    public String getStationName() {
        return stationName;
    }
}
