/*
 * Tests the current-reading tab with MainActivity opened through AppHost.start while the local
 * HazeServer runs; the server is stopped after each test. The helper select() sets the spinner and
 * waits until the shared instance records that position or a toast appears. Assertions read the
 * views, the shared instance, the my_station and checked_flag preferences, and Robolectric's
 * records of toasts, dialogs, started activities, stopped services and registered receivers. Some
 * tests swap the server for one that returns non-JSON, or hold background requests in a list and
 * run them after the activity is recreated.
 */
package com.fentabex.hazenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.models.Station;
import com.fentabex.hazenews.utilities.IndexUpdaterService;
import com.fentabex.hazenews.utilities.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.HazeServer;

@RunWith(RobolectricTestRunner.class)
public class IndexNewsFragmentTest {

    private final HazeSharedInstance shared = HazeSharedInstance.getSharedInstance();
    /**
     * Used for string lookups and for Robolectric's records of stopped services and registered
     * receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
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

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The wait also ends on any toast, so a failing request does not sit through all 500 rounds.
     */
    private void select(int position) throws InterruptedException {
        ((Spinner) main.findViewById(R.id.sp_location)).setSelection(position);
        AppHost.idleUntil(() -> shared.getCurrentStationSelection() == position || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void switchingStationShowsItsReadingAndRemembersIt() throws Exception {
        // The station at position 1 has id "2"; its reading shows as 152 and falls in the
        // unhealthy band, with the matching image, content background and right-tab drawable.
        select(1);

        assertEquals("152", text(R.id.tv_index_value));
        assertEquals("PM2.5: 61.8 µg/m³", text(R.id.pm_value));
        assertEquals("Dec 11, 2026 12:00 PM", text(R.id.tv_date));
        assertEquals(app.getString(R.string.unhealthy), text(R.id.tv_title));
        assertEquals(app.getString(R.string.d_unhealthy), text(R.id.tv_description));
        assertEquals(R.drawable.haze, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_haze_stat)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.vu_bg, shadowOf(main.findViewById(R.id.realtabcontent).getBackground()).getCreatedFromResId());
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(R.drawable.bg_vu_tab_right, shadowOf(tabs.getChildTabViewAt(1).getBackground()).getCreatedFromResId());
        assertEquals("2", Util.getSharedPreferenceContext(main).getString("my_station", null));
    }

    @Test
    public void aFailedAnswerKeepsTheScreenAndSaysSo() throws Exception {
        PSIInfo before = shared.getPsiInfo();
        // Adds a fourth station with id "9". Selecting it produces the error toast, and the checks
        // confirm that the same PSIInfo object, selection 0, the shown index and the unset
        // preference all stay as they were.
        shared.getStationList().add(new ObjectMapper().readValue("{\"stationID\":\"9\",\"stationName\":\"Nowhere\"}", Station.class));

        select(3);

        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        assertSame(before, shared.getPsiInfo());
        assertEquals(0, shared.getCurrentStationSelection());
        assertEquals("72", text(R.id.tv_index_value));
        assertNull(Util.getSharedPreferenceContext(main).getString("my_station", null));
    }

    @Test
    public void anUnreadableAnswerIsReportedOnce() throws Exception {
        server.stop();
        // Binds a plain JDK HttpServer on the port that Url.DOMAIN names and answers every path
        // with HTML labelled as JSON, so the request succeeds at the HTTP level but parsing fails.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Url.DOMAIN).getPort()), 0);
        broken.createContext("/", exchange -> {
            byte[] page = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        broken.start();
        try {
            // The two-argument form selects as a tap does; Robolectric's one-argument form also
            // calls the listener itself, which would start a second request.
            ((Spinner) main.findViewById(R.id.sp_location)).setSelection(1, false);
            assertTrue(AppHost.idleUntil(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast())));

            // Exactly one toast shows that the unreadable answer is reported once and not a second
            // time.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(0, shared.getCurrentStationSelection());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void anAnswerArrivingAfterRotationIsDropped() throws Exception {
        List<Runnable> requests = new ArrayList<Runnable>();
        // Background requests are kept in this list instead of running, so the first one can be
        // run after the activity is recreated.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ((Spinner) main.findViewById(R.id.sp_location)).setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        main = controller.get();

        // Runs the request held from before the recreate; selection 0 and the index "72" remain,
        // so the new activity ignored the answer.
        requests.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shared.getCurrentStationSelection());
        assertEquals("72", text(R.id.tv_index_value));
    }

    @Test
    public void aZeroReadingAlertsOncePerSelection() throws Exception {
        // Position 2's reading shows as 0, as the next test confirms, and that opens the custom
        // alert dialog.
        select(2);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Each click toggles the checkbox and saves its state at once under checked_flag.
        alert.findViewById(R.id.checkbox).performClick();
        assertTrue(Util.getSharedPreferenceContext(main).getBoolean("checked_flag", false));
        alert.findViewById(R.id.checkbox).performClick();
        assertFalse(Util.getSharedPreferenceContext(main).getBoolean("checked_flag", true));

        // OK only dismisses the dialog; the email button still answers on the dismissed dialog and
        // opens a chooser around an ACTION_SENDTO intent.
        alert.findViewById(R.id.dialogBtn_ok).performClick();
        assertFalse(alert.isShowing());

        alert.findViewById(R.id.dialogBtn_email).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());

        // A refresh of the same selection does not alert again.
        main.sendBroadcast(new Intent("com.fentabex.hazenews.index_br"));
        // The broadcast uses the index refresh action; the latest dialog is still the same object,
        // which proves no new alert was built.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(alert, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStoredDontShowFlagSkipsTheAlert() throws Exception {
        // commit writes synchronously, so the recreated activity reads the stored flag.
        Util.getSharedPreferenceContext(main).edit().putBoolean("checked_flag", true).commit();
        controller.recreate();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        select(2);

        assertEquals("0", text(R.id.tv_index_value));
        // The zero reading is shown but the latest dialog is not showing, so the alert was
        // skipped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoButtonExplainsTheFigures() {
        // The info button opens a standard AlertDialog with the information title, the info
        // message and a got_it positive button.
        main.findViewById(R.id.btn_info).performClick();

        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.information), shadowOf(info).getTitle().toString());
        assertEquals(app.getString(R.string.info), shadowOf(info).getMessage().toString());
        assertEquals(app.getString(R.string.got_it), info.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void shareSendsAPictureOfTheScreen() throws Exception {
        main.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the PNG back from the path in the shared URI; its width must equal the decor
        // view's width.
        Bitmap shot = BitmapFactory.decodeStream(new FileInputStream(file.getPath()));
        View screen = main.getWindow().getDecorView();
        assertEquals(screen.getWidth(), shot.getWidth());
        View content = main.findViewById(R.id.realtabcontent);
        int[] at = new int[2];
        // The sample is taken two pixels inside the bottom-left corner of the tab content, away
        // from its edges.
        content.getLocationInWindow(at);
        // The moderate band's background colour shows in the picture.
        assertEquals(0xFFB8860B, shot.getPixel(at[0] + 2, at[1] + content.getHeight() - 2));
    }

    @Test
    public void countdownRefreshesTheReadingAndDestroyStopsTheService() throws Exception {
        // Only the shared selection changes and the spinner is left alone, so the refresh shows
        // that the countdown broadcast fetches the reading for the stored selection.
        shared.setCurrentStationSelection(1);
        // Advancing the main looper by one PERIOD lets the service's CountDownTimer finish and
        // send its broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IndexUpdaterService.PERIOD));
        AppHost.idleUntil(() -> "152".equals(text(R.id.tv_index_value)));

        assertEquals(152.5, shared.getPsiInfo().getAverageAQI(), 0.001);
        assertEquals(R.drawable.vu_bg, shadowOf(main.findViewById(R.id.realtabcontent).getBackground()).getCreatedFromResId());
        assertEquals("152", text(R.id.tv_index_value));

        // Destroying the activity must stop IndexUpdaterService and leave no receiver registered
        // for the countdown action.
        controller.destroy();
        assertEquals(IndexUpdaterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("com.fentabex.hazenews.countdown_br"));
        }
    }
}
