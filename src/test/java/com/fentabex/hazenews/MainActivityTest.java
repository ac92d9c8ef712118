/*
 * Builds MainActivity directly from a hand-filled shared instance, with no server and no splash
 * screen, and checks what the current tab shows. Two stations are parsed from JSON the way the app
 * reads them. A reading with an average AQI of 120.4 and an average PM2.5 of 41.25 is stored
 * before the activity is created. The assertions cover both tab titles, the index shown as "120",
 * the band title for sensitive groups, PM2.5 shown to one decimal as 41.3, and the band's content
 * background and left-tab drawable.
 */
package com.fentabex.hazenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.models.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTheReadingInItsBand() throws Exception {
        HazeSharedInstance shared = HazeSharedInstance.getSharedInstance();
        // Station ids are strings in this JSON, as in the station list the app receives.
        List<Station> stations = new ObjectMapper().readValue(
                "[{\"stationID\":\"1\",\"stationName\":\"Harbour\"},{\"stationID\":\"2\",\"stationName\":\"Hill\"}]",
                new TypeReference<List<Station>>() { });
        shared.setStationList(stations);
        shared.setCurrentStationSelection(0);
        shared.setChartStationSelection(0);
        PSIInfo reading = new PSIInfo();
        reading.setAverageAQI(120.4);
        reading.setAveragePM25(41.25);
        reading.setDatetime("2026-12-11 13:00:00");
        shared.setPsiInfo(reading);

        // The shared instance is filled before setup because the screen is built from what it
        // holds.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("CURRENT", ((TextView) tabs.getChildTabViewAt(0).findViewById(R.id.tab_title)).getText().toString());
        assertEquals("LAST 24 HOURS", ((TextView) tabs.getChildTabViewAt(1).findViewById(R.id.tab_title)).getText().toString());
        // The index shows as a whole number: 120.4 gives "120".
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_index_value)).getText().toString());
        assertEquals(activity.getString(R.string.unhealthy_sensitive), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("PM2.5: 41.3 µg/m³", ((TextView) activity.findViewById(R.id.pm_value)).getText().toString());
        View content = activity.findViewById(R.id.realtabcontent);
        assertEquals(R.drawable.u_bg, shadowOf(content.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_u_tab_left, shadowOf(tabs.getChildTabViewAt(0).getBackground()).getCreatedFromResId());
    }
}
