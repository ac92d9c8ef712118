/*
 * Shows the latest air-quality reading for one station: the AQI, the PM2.5 value, the reading
 * time, and an icon, title and description chosen by AQI band. Everything shown comes from the
 * PSIInfo held in the shared HazeSharedInstance. setViewsByIndex redraws from it when the view is
 * created, when a station fetch succeeds, or when an INDEX_BR broadcast arrives. Choosing a
 * station in the spinner calls getStationInfo, which replaces the shared info and current
 * selection before redrawing. A reading of 0 opens a warning dialog at most once per station
 * choice unless the user has opted out.
 */
package com.fentabex.hazenews.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentabex.hazenews.MainActivity;
import com.fentabex.hazenews.R;
import com.fentabex.hazenews.Url;
import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.InfoData;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.models.Station;
import com.fentabex.hazenews.utilities.Constant;
import com.fentabex.hazenews.utilities.Dlog;
import com.fentabex.hazenews.utilities.StationsAdapter;
import com.fentabex.hazenews.utilities.Util;
import com.fentabex.hazenews.webservice.PSIDataHttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IndexNewsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "IndexNewsFragment";
    /**
     * Action whose broadcasts make this page redraw from the shared PSIInfo, so that info must
     * already hold the new values when the broadcast is sent.
     */
    public static final String INDEX_BR = "com.fentabex.hazenews.index_br";

    TextView indexValue, date, pmValue, title, description;
    ImageView hazeIcon;

    HazeSharedInstance hazeSharedInstance;
    ArrayAdapter spinnerAdapter = null;
    Spinner location;

    /**
     * skipDialog is the saved opt-out, read once in onCreate; hasShown stops the faulty alert from
     * repeating until another station is picked.
     */
    boolean skipDialog, hasShown;

    public static IndexNewsFragment newInstance(Bundle bundle) {
        IndexNewsFragment fragment = new IndexNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the receiver lives as long as the
        // fragment rather than its view.
        getActivity().registerReceiver(indexBroadcastReceiver, new IntentFilter(INDEX_BR));

        // Read only here. Ticking the dialog's checkbox saves the preference but does not change
        // this field, so the opt-out applies from the next onCreate.
        skipDialog = Util.getSharedPreferenceContext(getActivity()).getBoolean(Constant.PREF_DIALOG_KEY, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index, container, false);

        hazeSharedInstance = HazeSharedInstance.getSharedInstance();

        //init views
        indexValue = (TextView) rootView.findViewById(R.id.tv_index_value);
        date = (TextView) rootView.findViewById(R.id.tv_date);
        hazeIcon = (ImageView) rootView.findViewById(R.id.iv_haze_stat);
        pmValue = (TextView) rootView.findViewById(R.id.pm_value);
        title = (TextView) rootView.findViewById(R.id.tv_title);
        description = (TextView) rootView.findViewById(R.id.tv_description);
        location = (Spinner) rootView.findViewById(R.id.sp_location);

        //customize share button
        Button shareButton = (Button) rootView.findViewById(R.id.btn_share);
        shareButton.setTypeface(Util.getTypeFace(getActivity(), "AlegreyaSans-Regular.ttf"));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.takeScreenshot(getActivity());
            }
        });

        Button infoButton = (Button) rootView.findViewById(R.id.btn_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.showDialog(getActivity(), android.R.drawable.ic_dialog_info, R.string.information, R.string.info);
            }
        });

        Dlog.d(TAG, Double.toString(hazeSharedInstance.getPsiInfo().getAverageAQI()));

        //populate location dropdown
        setupLocationSpinnerItem(hazeSharedInstance.getStationList());

        // Fills the views from whatever reading is already in shared state, before any station
        // fetch.
        setViewsByIndex();

        return rootView;
    }

    /**
     * Mirrors the chart page's spinner setup, except that the posted selection uses the chart's
     * station. onItemSelected then fetches only if that differs from the current station, so this
     * page catches up to a station picked on the chart.
     */
    private void setupLocationSpinnerItem(List<Station> stationList) {
        if (spinnerAdapter == null) {
            spinnerAdapter = new StationsAdapter(getActivity(), stationList);
        }

        Dlog.d(TAG, "chart selection: " + hazeSharedInstance.getChartStationSelection());
        Dlog.d(TAG, "current index selection: " + hazeSharedInstance.getCurrentStationSelection());

        location.setAdapter(spinnerAdapter);
        location.setOnItemSelectedListener(this);
        location.post(new Runnable() {
            @Override
            public void run() {
                //setup default spinner selection from the chart's station selection
                location.setSelection(hazeSharedInstance.getChartStationSelection());
            }
        });
    }

    /**
     * Reformats the shared reading's datetime from yyyy-MM-dd HH:mm:ss into a short month name,
     * day, year and 12-hour time. Locale.US keeps parsing and month names the same whatever the
     * device language, and if parsing fails the raw string is shown.
     */
    private void setCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat desiredFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US);

        try {
            Date datetime = dateFormat.parse(hazeSharedInstance.getPsiInfo().getDatetime());
            String cDate = desiredFormat.format(datetime);
            date.setText(cDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date.setText(hazeSharedInstance.getPsiInfo().getDatetime());
        }


    }

    /**
     * Reads only shared state, so it can run from view creation, a fetch callback or the
     * broadcast. An AQI of 150.7 becomes 150 and drives the tab color, the number shown and the
     * band.
     */
    public void setViewsByIndex() {

        //set the pm value
        String pm_formatted = String.format(getString(R.string.pm_value), hazeSharedInstance.getPsiInfo().getAveragePM25());
        pmValue.setText(pm_formatted);

        //cast double index to int
        int API = (int) hazeSharedInstance.getPsiInfo().getAverageAQI();

        //change the color of the tabs based on index
        ((MainActivity) getActivity()).changeTabColor(API);

        //set the index value
        indexValue.setText(Integer.toString(API));

        //show faulty alert
        if (API == 0
                && !hasShown
                && !skipDialog) { //hide alert if checked
            // Because of truncation, any raw AQI below 1 counts as 0 here. hasShown is set inside
            // showFaultyAlert, so later redraws for the same station do not open the dialog again.
            showFaultyAlert();
        }

        //set current date
        setCurrentDate();


        // Each band includes its upper bound: 50 is good, 51 to 100 moderate, 101 to 150 unhealthy
        // for sensitive groups, up to 300 very unhealthy. Anything above 300, and any negative
        // value, falls to hazardous.
        if (API <= 50 && API >= 0) {
            hazeIcon.setImageResource(R.drawable.sun);
            title.setText(R.string.good);
            description.setText(R.string.d_good);
        } else if (API > 50 && API <= 100) {
            hazeIcon.setImageResource(R.drawable.sun);
            title.setText(R.string.moderate);
            description.setText(R.string.d_moderate);
        } else if (API > 100 && API <= 150) {
            hazeIcon.setImageResource(R.drawable.cloud);
            title.setText(R.string.unhealthy_sensitive);
            description.setText(R.string.d_unhealthy_sensitive);
        } else if (API > 150 && API <= 200) {
            hazeIcon.setImageResource(R.drawable.haze);
            title.setText(R.string.unhealthy);
            description.setText(R.string.d_unhealthy);
        } else if (API > 200 && API <= 300) {
            hazeIcon.setImageResource(R.drawable.mask);
            title.setText(R.string.very_unhealthy);
            description.setText(R.string.d_very_unhealthy);
        } else {
            hazeIcon.setImageResource(R.drawable.danger);
            title.setText(R.string.hazardous);
            description.setText(R.string.d_hazardous);
        }
    }

    //start region location dropdown methods

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Re-arms the faulty alert only when a different station is picked; picking the current
        // station again does nothing.
        if (i != hazeSharedInstance.getCurrentStationSelection()) {
            hasShown = false;
            getStationInfo(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Dlog.d(TAG, "nothing selected");
    }

    //end region location dropdown

    //get API for specific STation
    private void getStationInfo(final int i) {
        // Fetches the current reading for station i. The shared info and current selection change
        // only after the status check, so a failed or non-success reply leaves the previous
        // station's data on screen.
        PSIDataHttpRequest psiDataHttpRequest = new PSIDataHttpRequest(getActivity(), true, new PSIDataHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(InfoData data) {
                // An answer that arrives after the fragment left its activity is dropped.
                if (getActivity() == null) return;
                if (data.getStatus().equalsIgnoreCase("success")) {
                    // A fresh PSIInfo carrying only the AQI, PM2.5 value and datetime replaces the
                    // shared one.
                    PSIInfo psiInfo = new PSIInfo();
                    psiInfo.setAverageAQI(data.getData().getAverageAQI());
                    psiInfo.setAveragePM25(data.getData().getAveragePM25());
                    psiInfo.setDatetime(data.getData().getDatetime());

                    Station currentStation = (Station) spinnerAdapter.getItem(i);
                    Util.getSharedPreferenceContext(getActivity()).edit()
                            .putString(Constant.PREF_STATION_KEY, currentStation.getStationID())
                            .commit();

                    // Shared state is updated before setViewsByIndex because that method reads
                    // only from the singleton.
                    hazeSharedInstance.setPsiInfo(psiInfo);
                    hazeSharedInstance.setCurrentStationSelection(i);
                    setViewsByIndex();
                } else {
                    Util.showToast(getActivity(), "Error occurred");
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // Logged even after the fragment has left its activity, while the toast needs a
                // live activity.
                Dlog.e(TAG, "fail get haze info");
                if (getActivity() == null) return;
                Util.showToast(getActivity(), errorMessage);
            }
        });

        //format the url with the location key
        String formattedUrl = String.format(Url.CURRENTAQI, hazeSharedInstance.getStationList().get(i).getStationID());
        psiDataHttpRequest.execute(formattedUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, matching its lifetime.
        getActivity().unregisterReceiver(indexBroadcastReceiver);
    }

    /**
     * Posts the redraw to the activity's UI thread because setViewsByIndex updates views;
     * getActivity must be non-null when a broadcast arrives.
     */
    private BroadcastReceiver indexBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Dlog.d(TAG, "on received");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewsByIndex();
                }
            });

        }
    };

    //Show dialog if faulty (AQI returns 0)
    private void showFaultyAlert() {

        // Set before the dialog is built, so a redraw while the dialog is open does not stack a
        // second one.
        hasShown = true;

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_with_checkbox);
        dialog.setTitle(R.string.service_upgrade);

        Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialogBtn_ok);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogButtonEmail = (Button) dialog.findViewById(R.id.dialogBtn_email);
        dialogButtonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
                dialog.dismiss();
            }
        });

        CheckBox dialogCheckbox = (CheckBox) dialog.findViewById(R.id.checkbox);
        // Each toggle writes the opt-out at once, and unchecking writes false again.
        dialogCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Util.getSharedPreferenceContext(getActivity()).edit()
                        .putBoolean(Constant.PREF_DIALOG_KEY, checked)
                        .commit();
            }
        });
        dialog.show();
    }

    private void sendEmail() {
        // ACTION_SENDTO with a mailto URI narrows the handlers to email apps. The chooser lets the
        // user pick one, with a fixed subject and a body of blank lines and a signature separator.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MY Haze News");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" +
                "\n" +
                "\n" +
                "--");
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


}
