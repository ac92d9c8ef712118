package com.fentabex.hazenews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.utilities.IndexUpdaterService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.HazeServer;

/**
 * Does the Android host's part for the start and the tests: launches the app's activities and
 * service as Android would, and runs the main looper while the requests run.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the web service stand-in on the loopback port that hazenews.domain names. */
    public static HazeServer startServer() throws IOException {
        // The port is taken from Url.DOMAIN, so the app's requests reach this server. The CSV
        // supplies the readings it answers with.
        return new HazeServer(URI.create(Url.DOMAIN).getPort(), "stubs/server/readings.csv");
    }

    /**
     * Launches SplashScreen in what stands for a new process (the shared instance as it starts)
     * and delivers the connectivity broadcast, as Android does on registering.
     */
    public static ActivityController<SplashScreen> launch() {
        // The singleton outlives each test in the same JVM, so clearing it makes every launch
        // start empty, like a new process.
        HazeSharedInstance shared = HazeSharedInstance.getSharedInstance();
        shared.setStationList(null);
        shared.setPsiInfo(null);
        shared.setCurrentStationSelection(0);
        shared.setChartStationSelection(0);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return splash;
    }

    /** Runs the main looper until the condition holds; false if it still fails after 500 rounds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At 500 rounds of 100 ms of looper time plus a 20 ms real sleep, this gives up after
        // about 10 s of wall-clock time.
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The real sleep lets background request threads progress, since idling only advances
            // the main looper.
            Thread.sleep(20);
        }
        return false;
    }

    /** Creates MainActivity from the intent SplashScreen started, and the service it starts. */
    public static ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Robolectric does not start services on its own. The intent MainActivity queued is built
        // and created here, so the countdown timer runs.
        Robolectric.buildService(IndexUpdaterService.class, shadowOf(main.get()).getNextStartedService()).create();
        // Flushes work posted during activity setup and service creation before callers inspect
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Launches the app and waits for SplashScreen to open MainActivity. */
    public static ActivityController<MainActivity> start() throws InterruptedException {
        final ActivityController<SplashScreen> splash = launch();
        // The result is ignored; if MainActivity was never started, openMain receives null.
        idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return openMain(shadowOf(splash.get()).getNextStartedActivity());
    }
}
