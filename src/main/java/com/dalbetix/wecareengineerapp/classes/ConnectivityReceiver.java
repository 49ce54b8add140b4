/*
 * A broadcast receiver that, on each delivered intent, computes connectivity through the static
 * isConnected check and passes the result to one static listener. HomeFragment calls the same
 * check directly before sending a request.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the one remembered listener of each connectivity change, and answers whether the active
 * network is connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener serves every instance of the receiver; it stays set until
     * connectionInterface replaces it, possibly with null.
     */
    private static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener registered, the broadcast is ignored.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    /**
     * True only when there is an active network and it is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the next line treats
        // as not connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Remembers the listener told by onReceive; a later call replaces it.
     */
    public static void connectionInterface(ConnectivityReceiverListener listener) {
        connectivityReceiverListener = listener;
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
