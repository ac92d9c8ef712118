/*
 * Turns each connectivity broadcast into one of two callback calls. onReceive asks
 * ConnectivityManager for the active network and calls connected() when it is connected or
 * connecting, or notConnected() otherwise. The callback comes in through the constructor and is
 * called with no null check.
 */
package com.fentabex.hazenews.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "NetworkChangeReceiver";
    private boolean isConnected = false;
    ReceiverCallback receiverCallback;

    public interface ReceiverCallback {
        public void connected();

        public void notConnected();
    }


    /**
     * The receiver keeps this callback for its whole life; the class never registers itself for
     * broadcasts.
     */
    public NetworkChangeReceiver(ReceiverCallback receiverCallback) {
        this.receiverCallback = receiverCallback;
    }

    /**
     * The intent's contents are never read, only the network state at the moment the broadcast
     * arrives.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        boolean isConnected = isNetworkAvailable(context);
        if (isConnected) {
            receiverCallback.connected();
        } else {
            receiverCallback.notConnected();

        }

    }

    /**
     * Return true if the device has an active network that is connected or connecting
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no network at all. Any network type counts.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

}
