/*
 * One air-quality reading, a datetime string with average AQI and PM25 values, filled through
 * setters or parsed as InfoData's data and hourly entries; HazeSharedInstance can hold one.
 */
package com.fentabex.hazenews.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class PSIInfo {
    private String datetime;
    private double averageAQI;
    private double averagePM25;

    public PSIInfo() {
    }

    public String getDatetime() {
        return datetime;
    }

    public double getAverageAQI() {
        return averageAQI;
    }

    public double getAveragePM25() {
        return averagePM25;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setAverageAQI(double averageAQI) {
        this.averageAQI = averageAQI;
    }

    public void setAveragePM25(double averagePM25) {
        this.averagePM25 = averagePM25;
    }
}
