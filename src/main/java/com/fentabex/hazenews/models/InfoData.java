/*
 * Carries the decoded JSON body that PSIDataHttpRequest builds with getForObject; callers only
 * read it through getters, and JSON keys with no matching field are skipped.
 */
package com.fentabex.hazenews.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoData {
    private String status;
    private PSIInfo data;
    private List<PSIInfo> hourlyInfo;
    private CurrentInfo currentReading;

    public InfoData() {
        super();
    }

    public String getStatus() {
        return status;
    }

    public PSIInfo getData() {
        return data;
    }

    public List<PSIInfo> getHourlyInfo() {
        return hourlyInfo;
    }

    public CurrentInfo getCurrentReading() {
        return currentReading;
    }
}
