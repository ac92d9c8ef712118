/*
 * Shows two tabs, one for the current index and one for the last 24 hours. The tab backgrounds and
 * the content area's background come from one of six air-index bands. On creation it registers for
 * the updater service's countdown broadcast, starts that service and sets up the tab host. It then
 * builds tabs coloured by the index already held in the shared HazeSharedInstance. Each countdown
 * broadcast fetches a fresh reading for the selected station, stores it in the shared instance,
 * recolours the tabs on the UI thread and broadcasts INDEX_BR so the index fragment can refresh.
 * onDestroy unregisters the receiver and stops the service started in onCreate.
 */
package com.fentabex.hazenews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentabex.hazenews.fragments.ChartFragment;
import com.fentabex.hazenews.fragments.IndexNewsFragment;
import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.InfoData;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.utilities.Dlog;
import com.fentabex.hazenews.utilities.IndexUpdaterService;
import com.fentabex.hazenews.utilities.Util;
import com.fentabex.hazenews.webservice.PSIDataHttpRequest;

public class MainActivity extends FragmentActivity {

    /**
     * Its tab widget's children are the indicator views built by getTabIndicator, in the order the
     * tabs were added, and changeTabColor reaches them by position 0 and 1.
     */
    private FragmentTabHost mTabHost;
    private FrameLayout contentLayout;
    private HazeSharedInstance hazeSharedInstance;
    /**
     * A snapshot of the stored average AQI, taken once in getAirPollutionData and read by
     * getTabIndicator; later broadcasts pass their value straight to changeTabColor instead of
     * updating this field.
     */
    private double current_air_index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Registered before startService so a broadcast the service sends right away still reaches
        // this activity.
        registerReceiver(broadcastReceiver, new IntentFilter(IndexUpdaterService.COUNTDOWN_BR));

        intentService = new Intent(MainActivity.this, IndexUpdaterService.class);
        startService(intentService);

        hazeSharedInstance = HazeSharedInstance.getSharedInstance();
        contentLayout = (FrameLayout) findViewById(R.id.realtabcontent);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab, since it binds the host to the fragment manager and to
        // the container where tab fragments are placed.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        getAirPollutionData();

    }

    private void getAirPollutionData() {
        // Reads the PSIInfo that SplashScreen stores before launching this activity; it must be
        // assigned before the getTabIndicator calls below, because they choose the band from it.
        current_air_index = hazeSharedInstance.getPsiInfo().getAverageAQI();
        // Adding "current" first makes it child 0, which gets the left-edge drawable here and in
        // changeTabColor.
        mTabHost.addTab(mTabHost.newTabSpec("current").setIndicator(getTabIndicator(this, "CURRENT", 0)),
                IndexNewsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("last").setIndicator(getTabIndicator(this, "LAST 24 HOURS", 1)),
                ChartFragment.class, null);
    }

    /**
     * Upper bounds are inclusive, so 50 gives the h drawables, 50.5 gives m, 300 gives d, and
     * 300.1 or any negative value falls to the final vd branch. Each call also sets the content
     * background, and both calls pick the same drawable because current_air_index does not change
     * between them.
     */
    private View getTabIndicator(Context context, String title, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab_view, null);

        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        LinearLayout bg = (LinearLayout) view.findViewById(R.id.tab_bg);

        if (current_air_index >= 0 && current_air_index <= 50) {
            contentLayout.setBackgroundResource(R.drawable.h_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_h_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_h_tab_right);

        } else if (current_air_index > 50 && current_air_index <= 100) {
            contentLayout.setBackgroundResource(R.drawable.m_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_m_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_m_tab_right);

        } else if (current_air_index > 100 && current_air_index <= 150) {
            contentLayout.setBackgroundResource(R.drawable.u_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_u_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_u_tab_right);

        } else if (current_air_index > 150 && current_air_index <= 200) {
            contentLayout.setBackgroundResource(R.drawable.vu_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_vu_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_vu_tab_right);

        } else if (current_air_index > 200 && current_air_index <= 300) {
            contentLayout.setBackgroundResource(R.drawable.d_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_d_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_d_tab_right);

        } else {
            contentLayout.setBackgroundResource(R.drawable.vd_bg);

            if (index == 0)
                bg.setBackgroundResource(R.drawable.bg_vd_tab_left);
            else
                bg.setBackgroundResource(R.drawable.bg_vd_tab_right);

        }
        tv.setText(title);
        return view;
    }

    @SuppressWarnings("deprecation")
    public void changeTabColor(final int aqi) {
        Dlog.d("MainActivity", "child count: " + mTabHost.getTabWidget().getChildCount());

        runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                // Positions 0 and 1 exist only after both tabs from getAirPollutionData have been
                // added.
                View view1 = mTabHost.getTabWidget().getChildAt(0);
                View view2 = mTabHost.getTabWidget().getChildAt(1);

                if (aqi >= 0 && aqi <= 50) {
                    contentLayout.setBackgroundResource(R.drawable.h_bg);
                    view1.setBackgroundResource(R.drawable.bg_h_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_h_tab_right);

                } else if (aqi > 50 && aqi <= 100) {
                    contentLayout.setBackgroundResource(R.drawable.m_bg);
                    view1.setBackgroundResource(R.drawable.bg_m_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_m_tab_right);

                } else if (aqi > 100 && aqi <= 150) {
                    contentLayout.setBackgroundResource(R.drawable.u_bg);
                    view1.setBackgroundResource(R.drawable.bg_u_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_u_tab_right);

                } else if (aqi > 150 && aqi <= 200) {
                    contentLayout.setBackgroundResource(R.drawable.vu_bg);
                    view1.setBackgroundResource(R.drawable.bg_vu_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_vu_tab_right);

                } else if (aqi > 200 && aqi <= 300) {
                    contentLayout.setBackgroundResource(R.drawable.d_bg);
                    view1.setBackgroundResource(R.drawable.bg_d_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_d_tab_right);

                } else {
                    contentLayout.setBackgroundResource(R.drawable.vd_bg);
                    view1.setBackgroundResource(R.drawable.bg_vd_tab_left);
                    view2.setBackgroundResource(R.drawable.bg_vd_tab_right);
                }
            }
        });

    }

    /**
     * Every COUNTDOWN_BR broadcast starts one new request; the received intent's contents are not
     * read.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getHazeInfo();

            Dlog.d("MainActivity", "on received");
        }
    };

    private void getHazeInfo() {
        PSIDataHttpRequest dataHttpRequest = new PSIDataHttpRequest(this, false, new PSIDataHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(InfoData infoData) {
                PSIInfo psiInfo = new PSIInfo();
                psiInfo.setAverageAQI(infoData.getData().getAverageAQI());
                psiInfo.setAveragePM25(infoData.getData().getAveragePM25());
                psiInfo.setDatetime(infoData.getData().getDatetime());
                // Stored before the recolour and the INDEX_BR broadcast, so anything that reads
                // the shared instance in response sees the new reading.
                hazeSharedInstance.setPsiInfo(psiInfo);
                changeTabColor((int) hazeSharedInstance.getPsiInfo().getAverageAQI());

                Intent intent = new Intent(IndexNewsFragment.INDEX_BR);
                sendBroadcast(intent);
            }

            @Override
            public void onFailed(String message) {
                Util.showToast(MainActivity.this, message);
            }
        });

        // The selected station's ID fills the %s in CURRENTAQI; the selection index must lie
        // within the station list that SplashScreen filled.
        String url = String.format(Url.CURRENTAQI, hazeSharedInstance.getStationList().get(hazeSharedInstance.getCurrentStationSelection()).getStationID());
        dataHttpRequest.execute(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dlog.d("MainActivity", "destroy");
        unregisterReceiver(broadcastReceiver);
        // Stops the service with the same intent that started it in onCreate.
        stopService(intentService);
    }

    Intent intentService;
}
