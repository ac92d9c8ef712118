/*
 * Decoded station-list response, a status string and the stations, which StationHttpRequest checks
 * after parsing.
 */
package com.fentabex.hazenews.models;

import java.util.List;

public class StationList {
    private List<Station> stations;
    private String status;

    public String getStatus() {
        return status;
    }

    public List<Station> getStations() {
        return stations;
    }

}
