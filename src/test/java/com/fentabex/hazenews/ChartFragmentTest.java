/*
 * Checks the chart tab against the local HazeServer, which is started before each test and stopped
 * after it. Each test begins from AppHost.start, so MainActivity is already open with the shared
 * instance filled from the server. The tests click the second tab, run the main looper until
 * chart1 has data, and then read the chart, the shared instance and the saved station preference.
 * One test holds the background request back until after the activity is recreated, to check that
 * a late answer changes nothing.
 */
package com.fentabex.hazenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.utilities.Util;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import server.HazeServer;

@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    /**
     * This is the same singleton the app reads, so a test can alter the reading before the chart
     * loads and check what the chart wrote back.
     */
    private final HazeSharedInstance shared = HazeSharedInstance.getSharedInstance();
    private HazeServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = AppHost.startServer();
        controller = AppHost.start();
        main = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TabWidget tabs() {
        return main.findViewById(android.R.id.tabs);
    }

    /**
     * Tab index 1 is the chart tab; if chart1 still has no data after idleUntil's 500 rounds, this
     * returns null.
     */
    private LineData openChartTab() throws InterruptedException {
        tabs().getChildTabViewAt(1).performClick();
        AppHost.idleUntil(() -> ((LineChart) main.findViewById(R.id.chart1)).getData() != null);
        return ((LineChart) main.findViewById(R.id.chart1)).getData();
    }

    @Test
    public void chartTabShowsTheLast24HoursOfTheStation() throws Exception {
        // Puts a high average and its tab colours in place first, so the checks below show that
        // the chart answer replaces the shared reading with 72.5 and recolours tab 0.
        shared.getPsiInfo().setAverageAQI(400);
        main.changeTabColor(400);

        LineData data = openChartTab();

        // The 24 hourly labels run oldest to newest, so the first label is one hour after the last
        // one.
        assertEquals(24, data.getXVals().size());
        assertEquals("13:00", data.getXVals().get(0));
        assertEquals("12:00", data.getXVals().get(23));
        // There are two data sets: index 0 is the average AQI line and index 1 is the average
        // PM2.5 line.
        assertEquals(2, data.getDataSets().size());
        assertEquals(main.getString(R.string.average_aqi), data.getDataSets().get(0).getLabel());
        assertEquals(76f, data.getDataSets().get(0).getYVals().get(0).getVal(), 0f);
        assertEquals(main.getString(R.string.average_pm), data.getDataSets().get(1).getLabel());
        assertEquals(31f, data.getDataSets().get(1).getYVals().get(0).getVal(), 0f);
        assertEquals(72.5, shared.getPsiInfo().getAverageAQI(), 0.001);
        assertEquals(R.drawable.bg_m_tab_left, shadowOf(tabs().getChildTabViewAt(0).getBackground()).getCreatedFromResId());
        // Loading the chart saves the chart station's id, here the first station's "1", under
        // my_station.
        assertEquals("1", Util.getSharedPreferenceContext(main).getString("my_station", null));

        // Share on this tab opens a chooser wrapping an image/png send intent.
        main.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
    }

    @Test
    public void aChartAnswerArrivingAfterRotationIsDropped() throws Exception {
        List<Runnable> requests = new ArrayList<Runnable>();
        // Requests are collected here instead of running, so the answer can be delivered after the
        // recreate.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        tabs().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity that sent the request, and the held answer is then run
        // with the new activity in place.
        controller.recreate();
        main = controller.get();

        requests.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        // The station preference is still unset, which shows the late answer was ignored.
        assertNull(Util.getSharedPreferenceContext(main).getString("my_station", null));
    }

    @Test
    public void stationChosenOnTheChartIsTheOneShownBackOnCurrent() throws Exception {
        openChartTab();
        final LineChart chart = main.findViewById(R.id.chart1);
        final LineData first = chart.getData();

        ((Spinner) main.findViewById(R.id.sp_location)).setSelection(1);
        // Waits for the chart to hold a new LineData object, which means the second station's
        // answer arrived.
        assertTrue(AppHost.idleUntil(() -> chart.getData() != first));
        assertEquals(166f, chart.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0f);
        // The chart's choice is stored as position 1 in the shared instance and saved by the
        // station id "2".
        assertEquals(1, shared.getChartStationSelection());
        assertEquals("2", Util.getSharedPreferenceContext(main).getString("my_station", null));

        // Going back to the current tab must show the second station's reading and keep the
        // spinner at position 1, so both tabs share one choice.
        tabs().getChildTabViewAt(0).performClick();
        assertTrue(AppHost.idleUntil(() -> "152".equals(((TextView) main.findViewById(R.id.tv_index_value)).getText().toString())));
        assertEquals(1, ((Spinner) main.findViewById(R.id.sp_location)).getSelectedItemPosition());
    }
}
