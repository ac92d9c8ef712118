/*
 * Loads the station list in the background from the fixed Url.STATIONLIST address and reports on
 * the UI thread. doInBackground parses the reply into StationList and returns null on any
 * exception. onPostExecute then calls onFailed("Error") for null, onSuccess with the stations when
 * the status equals "success" in any letter case, and onFailed("request failed") for any other
 * status. An optional progress dialog covers the request.
 */
package com.fentabex.hazenews.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fentabex.hazenews.Url;
import com.fentabex.hazenews.models.Station;
import com.fentabex.hazenews.models.StationList;
import com.fentabex.hazenews.utilities.Dlog;

import java.util.List;

import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * This class is created to get the station list.
 */

public class StationHttpRequest extends AsyncTask<Void, Void, StationList> {

    private RequestCallback requestCallback;
    private ProgressDialog dialog;
    private Context context;
    private boolean showLoading;

    public interface RequestCallback {
        public void onSuccess(List<Station> stations);

        public void onFailed(String response);
    }

    public StationHttpRequest(Context context, boolean showLoading, RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        this.context = context;
        this.showLoading = showLoading;
    }


    /**
     * Runs on the UI thread before the request; the dialog is created only when showLoading is
     * set, the same flag onPostExecute checks before dismissing it.
     */
    protected void onPreExecute() {
        if (showLoading) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.show();
        }
    }

    @Override
    protected StationList doInBackground(Void... params) {
        try {
            RestTemplate restTemplate = new RestTemplate();
            // Registers Jackson so the JSON body maps to StationList.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            Dlog.d("url", Url.STATIONLIST);
            // Any exception from here on returns null, which onPostExecute reports as a failure.
            return restTemplate.getForObject(Url.STATIONLIST, StationList.class);
        } catch (HttpMessageNotReadableException exception) {
            exception.printStackTrace();
            return null;
        } catch (RestClientException rce) {
            rce.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(StationList stationList) {
        if (showLoading)
            dialog.dismiss();
        // Null means the request threw.
        if (stationList == null) {
            requestCallback.onFailed("Error");
        } else if (stationList.getStatus().equalsIgnoreCase("success")) {
            // onSuccess can receive a null list when the status is success but the reply has no
            // stations; the check below guards only the logging.
            requestCallback.onSuccess(stationList.getStations());
            // Logs the first station's id and name after the callback has already run.
            if (stationList.getStations() != null && !stationList.getStations().isEmpty()) {
                Dlog.d("station", "id: " + stationList.getStations().get(0).getStationID());
                Dlog.d("station", "name: " + stationList.getStations().get(0).getStationName());
            }

        } else {
            // A reply that parsed but whose status is not success, in any letter case, ends here.
            requestCallback.onFailed("request failed");
        }
    }


}
