/*
 * Plays three staggered grow animations while watching connectivity, then loads the station list
 * and the current reading before opening MainActivity. A station list request starts only after
 * two things: the last animation has ended or a "not connected" event was seen, and the device is
 * online. The loaded list is matched against the station ID saved in preferences to restore both
 * the chart and current selections. The PSI reading for the selected station is then stored in the
 * shared instance, and the splash finishes once MainActivity is started.
 */
package com.fentabex.hazenews;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.InfoData;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.models.Station;
import com.fentabex.hazenews.utilities.Constant;
import com.fentabex.hazenews.utilities.Dlog;
import com.fentabex.hazenews.utilities.NetworkChangeReceiver;
import com.fentabex.hazenews.utilities.Util;
import com.fentabex.hazenews.webservice.PSIDataHttpRequest;
import com.fentabex.hazenews.webservice.StationHttpRequest;

import java.util.List;

public class SplashScreen extends Activity {

    public static final String TAG = "SplashScreen";
    Animation anim1, anim2, anim3;
    ImageView imageView1, imageView2, imageView3;
    HazeSharedInstance hazeSharedInstance;
    /**
     * Set when the last animation ends online or when connectivity is lost, and cleared as a
     * request starts or finishes.
     */
    private boolean proceed;
    private boolean isOnline;
    /**
     * Stays 0 when no station ID was saved.
     */
    private int historyStationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        hazeSharedInstance = HazeSharedInstance.getSharedInstance();

        String hsid = Util.getSharedPreferenceContext(this).getString(Constant.PREF_STATION_KEY, null);

        if (hsid != null) {
            // The ID is saved as a string, and parseInt throws on text that is not a whole number.
            historyStationId = Integer.parseInt(hsid);
        }

        // Start offsets of 200, 600 and 1000 ms make the three images grow one after another.
        anim1 = AnimationUtils.loadAnimation(this, R.anim.grow_animation);
        anim1.setStartOffset(200);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.grow_animation);
        anim2.setStartOffset(600);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.grow_animation);
        anim3.setStartOffset(1000);
        imageView1 = (ImageView) findViewById(R.id.image_01);
        imageView2 = (ImageView) findViewById(R.id.image_02);
        imageView3 = (ImageView) findViewById(R.id.image_03);
        imageView1.startAnimation(anim1);
        imageView2.startAnimation(anim2);
        imageView3.startAnimation(anim3);

        // Only the last animation has a listener, so the flow continues once every image has
        // grown.
        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isOnline) {
                    proceed = true;
                    getStationList();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Receives connectivity changes and drives the flags that getStationList checks.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.ReceiverCallback() {
        @Override
        public void connected() {
            Dlog.i(TAG, "internet active");
            isOnline = true;
            // If this arrives before the animations end, proceed is still false and nothing
            // starts; the animation end then sets proceed and starts the request.
            getStationList();
        }

        @Override
        public void notConnected() {
            Dlog.i(TAG, "internet inactive");
            // Setting proceed here lets a later connected() start the request, even though the
            // animation ended while offline.
            proceed = true;
            isOnline = false;
            Util.showDialog(SplashScreen.this, android.R.drawable.ic_dialog_alert, R.string.no_internet, R.string.turn_on_internet);
        }
    });

    /**
     * Synchronized and gated by proceed so the animation end and the network callback cannot both
     * start a request; proceed is cleared as the request starts.
     */
    private synchronized void getStationList() {
        if (proceed) {
            if (isOnline) {

                Dlog.d(TAG, "proceed");

                StationHttpRequest httpRequest = new StationHttpRequest(this, false, new StationHttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(List<Station> stationList) {
                        proceed = false;
                        hazeSharedInstance.setStationList(stationList);

                        for (int i = 0; i < stationList.size(); i++) {
                            Station station = stationList.get(i);

                            // There is no break, so if IDs repeat the last match wins; with no
                            // match the shared selections keep their previous values.
                            if (Integer.parseInt(station.getStationID()) == historyStationId) {
                                hazeSharedInstance.setChartStationSelection(i);
                                hazeSharedInstance.setCurrentStationSelection(i);
                            }
                        }

                        getHazeInfo();
                    }

                    @Override
                    public void onFailed(String message) {
                        proceed = false;
                        Util.showToast(SplashScreen.this, message);
                    }
                });
                // Cleared before execute, so repeated connected() callbacks while the request runs
                // start no second request.
                proceed = false;
                httpRequest.execute();
            }

        }
    }

    private void getHazeInfo() {
        PSIDataHttpRequest dataHttpRequest = new PSIDataHttpRequest(this, false, new PSIDataHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(InfoData infoData) {
                PSIInfo psiInfo = new PSIInfo();
                psiInfo.setAverageAQI(infoData.getData().getAverageAQI());
                psiInfo.setAveragePM25(infoData.getData().getAveragePM25());
                psiInfo.setDatetime(infoData.getData().getDatetime());
                hazeSharedInstance.setPsiInfo(psiInfo);
                // Runs only after the reading is stored, because MainActivity reads it in
                // onCreate.
                gotoMainActivity();
            }

            @Override
            public void onFailed(String message) {
                Dlog.e(TAG, "fail get haze info");
                Util.showToast(SplashScreen.this, message);
            }
        });

        String url = String.format(Url.CURRENTAQI, hazeSharedInstance.getStationList().get(hazeSharedInstance.getCurrentStationSelection()).getStationID());

        Dlog.d(TAG, "url: " + url);
        dataHttpRequest.execute(url);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() afterwards removes the splash, so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver(networkChangeReceiver);
        anim1 = null;
        anim2 = null;
        anim3 = null;
        imageView1 = null;
        imageView2 = null;
        imageView3 = null;
    }

}
