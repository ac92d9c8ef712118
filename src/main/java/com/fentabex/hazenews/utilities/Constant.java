/*
 * Preference store name and two entry keys, one for a checked flag and one for a station.
 */
package com.fentabex.hazenews.utilities;

public class Constant {

    public static final String MyPREFERENCES = "com.fentabex.hazenews" ;
    public static final String PREF_DIALOG_KEY = "checked_flag";
    public static final String PREF_STATION_KEY = "my_station";
}
