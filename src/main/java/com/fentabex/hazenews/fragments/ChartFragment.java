/*
 * Draws a line chart of hourly average AQI and PM2.5 for one monitoring station and lets the user
 * switch stations from a spinner. The station list and two selection indexes live in the shared
 * HazeSharedInstance singleton. The chart selection records which station this chart last loaded,
 * and the current selection is the station the index page last loaded. Picking a station calls
 * grabChartData, whose callback stores the selection, saves the station ID to preferences and
 * passes the hourly list to setupChart, which styles the chart and calls setData to build the two
 * series. A successful load also pushes the latest AQI into the shared info and recolors the
 * activity's tabs.
 */
package com.fentabex.hazenews.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.fentabex.hazenews.MainActivity;
import com.fentabex.hazenews.R;
import com.fentabex.hazenews.Url;
import com.fentabex.hazenews.models.HazeSharedInstance;
import com.fentabex.hazenews.models.InfoData;
import com.fentabex.hazenews.models.PSIInfo;
import com.fentabex.hazenews.models.Station;
import com.fentabex.hazenews.utilities.Constant;
import com.fentabex.hazenews.utilities.Dlog;
import com.fentabex.hazenews.utilities.MyMarkerView;
import com.fentabex.hazenews.utilities.StationsAdapter;
import com.fentabex.hazenews.utilities.Util;
import com.fentabex.hazenews.webservice.PSIDataHttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChartFragment extends Fragment implements AdapterView.OnItemSelectedListener{

    public static final String TAG = "ChartFragment";

    private LineChart mChart;
    private HazeSharedInstance hazeSharedInstance;
    Spinner location;

    /**
     * Built once per fragment instance and kept when the view is recreated; grabChartData reads
     * stations back from it by position, so its positions must match the shared station list.
     */
    ArrayAdapter spinnerAdapter = null;

    public static ChartFragment newInstance(Bundle bundle){
        ChartFragment psiFragment = new ChartFragment();
        psiFragment.setArguments(bundle);
        return psiFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.d(TAG, "onCreateview");

        hazeSharedInstance = HazeSharedInstance.getSharedInstance();

        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);

        mChart = (LineChart) rootView.findViewById(R.id.chart1);
        location = (Spinner)rootView.findViewById(R.id.sp_location);

        Button shareButton = (Button)rootView.findViewById(R.id.btn_share);
        shareButton.setTypeface(Util.getTypeFace(getActivity(), "AlegreyaSans-Regular.ttf"));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.takeScreenshot(getActivity());
            }
        });

        // Fills the station spinner and schedules a selection of the index page's current station,
        // so the chart opens on the same station.
        setupLocationSpinnerItem(hazeSharedInstance.getStationList());

        //check if index fragment was not selected and this fragment was navigated first
        if (hazeSharedInstance.getCurrentStationSelection() == hazeSharedInstance.getChartStationSelection()) {
            // When both indexes are equal, the spinner's posted selection lands on the chart's own
            // index, which onItemSelected ignores, so the first load has to start here. When they
            // differ, that posted selection starts the load instead.
            grabChartData(hazeSharedInstance.getCurrentStationSelection());
        }


        return rootView;
    }

    /**
     * Fetches hourly readings for the station at position i of the shared station list and redraws
     * the chart on success; i must be a valid index into both the shared list and the spinner
     * adapter.
     */
    private void grabChartData(final int i)
    {
        PSIDataHttpRequest psiDataHttpRequest = new PSIDataHttpRequest(getActivity(), true, new PSIDataHttpRequest.RequestCallback() {
            @Override
            public void onSuccess(InfoData info) {
                // An answer that arrives after the fragment left its activity is dropped.
                if (getActivity() == null) return;
                // The chart response also carries a current reading. Only when its status is
                // success is the shared average AQI overwritten and the tab color updated, with
                // the value truncated, so 123.8 becomes 123.
                if (info.getCurrentReading().getStatus().equalsIgnoreCase("success"))
                {
                    double API = info.getCurrentReading().getData().getAverageAQI();

                    hazeSharedInstance.getPsiInfo().setAverageAQI(API);
                    ((MainActivity)getActivity()).changeTabColor((int)API);
                }


                //to record our latest stationList position selection
                hazeSharedInstance.setChartStationSelection(i);

                //save this station ID to shared preferences
                Station currentStation = (Station)spinnerAdapter.getItem(i);
                // The selection index and saved station ID are updated even when the
                // current-reading status was not success, so onItemSelected will treat this
                // station as already loaded.
                Util.getSharedPreferenceContext(getActivity()).edit()
                        .putString(Constant.PREF_STATION_KEY, currentStation.getStationID())
                        .commit();

                // Runs on every successful response, so all styling is applied again before the
                // data is replaced.
                setupChart(info.getHourlyInfo());
            }

            @Override
            public void onFailed(String errorMessage) {
                if (getActivity() == null) return;
                Util.showToast(getActivity(),errorMessage);
            }
        });

        // Url.CHARTLIST is a format string whose placeholder receives the station ID.
        String formattedUrl = String.format(Url.CHARTLIST, hazeSharedInstance.getStationList().get(i).getStationID());
        psiDataHttpRequest.execute(formattedUrl);

    }

    /**
     * Configures the chart for each response: dragging on, scaling and highlighting off, only the
     * left Y axis starting at zero, the X axis along the bottom, white labels in the bundled
     * typeface, and a marker view.
     */
    private void setupChart(List<PSIInfo> hourlyInfos)
    {
        // no description text
        mChart.setDrawGridBackground(false);
        mChart.setDescriptionColor(Color.WHITE);
        mChart.setDescription("");


        mChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setHighlightEnabled(false);

        // enable dragging, disable scaling
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        //add markerview
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mChart.setMarkerView(mv);


        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Loaded from assets on each call, while the share button gets its typeface through
        // Util.getTypeFace.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "AlegreyaSans-Regular.ttf");

        XAxis x = mChart.getXAxis();
        x.setDrawGridLines(false);
        x.setTextColor(Color.WHITE);
        x.setTypeface(tf);

        YAxis y = mChart.getAxisLeft();
        y.setStartAtZero(true);
        y.setDrawGridLines(false);
        y.setTextColor(Color.WHITE);
        y.setTypeface(tf);

        // Data is set before animateX so that the 2.5-second X-axis reveal plays over the new
        // lines.
        setData(hourlyInfos);

        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.WHITE);


    }

    /**
     * Sorts the list in place, then turns each reading into one X label and one entry per series
     * at the same X index, so both lines share one label list.
     */
    private void setData(List<PSIInfo> hourlyInfos) {

        // A plain string comparison of datetimes, which gives time order only while they share a
        // fixed-width format such as yyyy-MM-dd HH:mm:ss.
        Collections.sort(hourlyInfos, new Comparator<PSIInfo>() {
            @Override
            public int compare(PSIInfo psiInfo, PSIInfo t1) {
                return psiInfo.getDatetime().compareTo(t1.getDatetime());
            }
        });

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        //PM Data, pm_ = pm_data
        ArrayList<Entry> pm_yVals = new ArrayList<Entry>();


        // Values are truncated, not rounded: an AQI of 57.9 at position 3 becomes an entry with
        // value 57 at X index 3.
        for (int i = 0; i < hourlyInfos.size(); i++) {

            //get the time only
            xVals.add(Util.convertDateTimeFormat(hourlyInfos.get(i).getDatetime()));

            //cast the decimal value from the list to int
            int val = (int) hourlyInfos.get(i).getAverageAQI();

            //add the int value to the enties
            yVals.add(new Entry(val, i));

            //cast pm value as int
            int val2 = (int)hourlyInfos.get(i).getAveragePM25();

            //now add the data to entries
            pm_yVals.add(new Entry(val2, i));

        }


        // The AQI series is a white line with blue circles, the reverse of the PM2.5 series below,
        // so the two lines can be told apart; values are not drawn on the points.
        LineDataSet set = new LineDataSet(yVals, getString(R.string.average_aqi));
        set.setDrawVerticalHighlightIndicator(false);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawCircleHole(false);
        set.setDrawCircles(true);
        set.setCircleColor(Color.rgb(49, 143, 255));
        set.setDrawCubic(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);


        // sets the line color to white
        set.setColor(Color.WHITE);

        // set the width of the chart lines  
        set.setLineWidth(2f);


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set); // add the datasets


        // LineData binds the shared X labels to the data sets, so every set added must have X
        // indexes within xVals.
        LineData data = new LineData(xVals, dataSets);


        //PM Data
        LineDataSet set1 = new LineDataSet(pm_yVals, getString(R.string.average_pm));
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(true);
        set1.setCircleColor(Color.WHITE);
        set1.setDrawCubic(false);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.rgb(49, 143, 255));
        set1.setLineWidth(2f);
        // Added through the data, so its bounds take in the PM2.5 values too.
        data.addDataSet(set1);

        // set data
        mChart.setData(data);
    }



    /**
     * Reuses the existing adapter if one exists. The selection is posted so that it runs after the
     * spinner is attached, and it follows the index page's current station rather than the
     * chart's.
     */
    private void setupLocationSpinnerItem(List<Station> stationList)
    {
        if (spinnerAdapter == null)
        {
            spinnerAdapter = new StationsAdapter(getActivity(), stationList);
        }

        location.setAdapter(spinnerAdapter);
        location.setOnItemSelectedListener(this);
        location.post(new Runnable() {
            @Override
            public void run() {
                location.setSelection(hazeSharedInstance.getCurrentStationSelection());
            }
        });
    }

    //override methods for location dropdown control
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Skipping the station already on the chart avoids a second fetch when the spinner reports
        // the same position again, for example on the posted selection at startup.
        if (i != hazeSharedInstance.getChartStationSelection()) {
            grabChartData(i);
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
