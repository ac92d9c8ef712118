/*
 * Fetches PSI data in the background and reports on the UI thread. execute takes the URL as its
 * first argument, doInBackground maps the JSON reply to InfoData through RestTemplate and Jackson,
 * and onPostExecute hands the result to onSuccess or calls onFailed.
 */
package com.fentabex.hazenews.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fentabex.hazenews.models.InfoData;

import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class PSIDataHttpRequest extends AsyncTask<String, Void, InfoData> {

    private RequestCallback requestCallback;
    private ProgressDialog dialog;
    private Context context;
    private boolean showLoading;

    public interface RequestCallback {
        public void onSuccess(InfoData infoData);

        public void onFailed(String response);
    }

    public PSIDataHttpRequest(Context context, boolean showLoading, RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        this.context = context;
        this.showLoading = showLoading;
    }


    /**
     * Runs on the UI thread before doInBackground; the dialog exists only when showLoading is
     * true, which onPostExecute relies on before it dismisses it.
     */
    protected void onPreExecute() {
        if (showLoading) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Fetching Data...");
            dialog.show();
        }
    }

    @Override
    protected InfoData doInBackground(String... params) {
        try {
            // Only the first parameter is used. Calling execute with no arguments throws here, the
            // generic catch takes it, and the result is null.
            String url = params[0];

            RestTemplate restTemplate = new RestTemplate();
            // Adds the Jackson converter so the JSON body can be mapped to InfoData.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            return restTemplate.getForObject(url, InfoData.class);
        } catch (HttpMessageNotReadableException httpEx) {
            httpEx.printStackTrace();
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
    protected void onPostExecute(InfoData infoData) {
        if (showLoading)
            dialog.dismiss();
        // Null stands for any caught exception, so every error reaches onFailed with the same
        // text.
        if (infoData != null) {
            requestCallback.onSuccess(infoData);
        } else {
            requestCallback.onFailed("Error occurred");
        }
    }


}
