/*
 * Runs a repeating countdown inside a started service and broadcasts COUNTDOWN_BR each time it
 * reaches zero, so a registered receiver can fetch a fresh reading. The timer is built and started
 * in onCreate and restarts itself from onFinish. It is cancelled in onDestroy, which is the only
 * thing that stops the broadcasts.
 */
package com.fentabex.hazenews.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts down a fixed period and, at each end, tells MainActivity to fetch the reading again.
 */
public class IndexUpdaterService extends Service {

    public static final String COUNTDOWN_BR = "com.fentabex.hazenews.countdown_br";
    /**
     * Ten minutes in milliseconds, used both as the countdown length and as the tick interval.
     */
    public static final long PERIOD = 10 * 60 * 1000;

    private CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        countDownTimer = new CountDownTimer(PERIOD, PERIOD) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                sendBroadcast(new Intent(COUNTDOWN_BR));
                // Restarting from onFinish makes the countdown repeat every PERIOD instead of
                // firing only once.
                start();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
