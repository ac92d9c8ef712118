/*
 * Builds the web service endpoints from DOMAIN, which the system property "hazenews.domain" can
 * override; two of them have a %s that is filled with a station ID.
 */
package com.fentabex.hazenews;

public class Url {
    public static String LIVE_DOMAIN = "http://airindex.example/";
    public static String STG_DOMAIN = "http://203.0.113.10/haze2/";
    public static String DOMAIN = System.getProperty("hazenews.domain", LIVE_DOMAIN);

    public static String STATIONLIST = DOMAIN.concat("haze_view.php?method=1");
    public static String CHARTLIST = DOMAIN.concat("haze_view.php?method=2&hourBefore=24&stationID=%s");
    public static String CURRENTAQI = DOMAIN.concat("haze_view.php?method=3&stationID=%s");
}
