package com.fentabex.hazenews.models;

/**
 * The latest reading sent along with the hourly chart data.
 */
public class CurrentInfo {
    /**
     * With no setters, these fields can only be filled reflectively, as the JSON mapper does.
     */
    private String status;
    private PSIInfo data;

    public String getStatus() {
        return status;
    }

    public PSIInfo getData() {
        return data;
    }
}
