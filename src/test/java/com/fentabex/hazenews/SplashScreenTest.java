/*
 * Checks three ways a launch from SplashScreen can go: online with a saved station, with no active
 * network, and with no server listening. Each test launches through AppHost, which resets the
 * shared instance and sends the connectivity broadcast. The tests then run the main looper and
 * read the started activity, the shared instance, toasts and dialogs. The offline test keeps any
 * background request in a list to prove that none was made.
 */
package com.fentabex.hazenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.utilities.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.HazeServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private final HazeSharedInstance shared = HazeSharedInstance.getSharedInstance();

    @Test
    public void onlineLaunchLoadsTheSavedStationAndOpensMain() throws Exception {
        // Saving station id "2" before launch must move both selections to that station's
        // position, 1, once the list of three stations loads.
        Util.getSharedPreferenceContext(RuntimeEnvironment.getApplication()).edit().putString("my_station", "2").commit();
        HazeServer server = AppHost.startServer();
        try {
            final ActivityController<SplashScreen> splash = AppHost.launch();
            // Waits for the splash screen to start an activity; the checks below then read what
            // was stored for it.
            assertTrue(AppHost.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null));

            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(3, shared.getStationList().size());
            assertEquals(1, shared.getCurrentStationSelection());
            assertEquals(1, shared.getChartStationSelection());
            assertEquals(152.5, shared.getPsiInfo().getAverageAQI(), 0.001);
            assertEquals("2026-12-11 12:00:00", shared.getPsiInfo().getDatetime());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkItAsksToTurnItOnAndMakesNoRequest() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Runnable> requests = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);

        ActivityController<SplashScreen> splash = AppHost.launch();
        // Runs three seconds of main-looper time, then expects the no_internet dialog, an empty
        // request list and no started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(requests.isEmpty());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceShowsAToastAndStaysOnSplash() throws Exception {
        // No server is started, so the request cannot connect; the test expects a single "Error"
        // toast, a null station list and a splash screen that neither starts MainActivity nor
        // finishes.
        final ActivityController<SplashScreen> splash = AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shared.getStationList());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
    }
}
