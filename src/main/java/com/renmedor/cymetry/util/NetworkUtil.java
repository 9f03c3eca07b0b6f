/*
 * Reports connectivity through one shared instance. isConnected asks the system
 * ConnectivityManager for the active network on every call and keeps no state between calls.
 */
package com.renmedor.cymetry.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final NetworkUtil instance = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return instance;
    }

    /**
     * True when there is an active network and it is connected.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, such as after Screens.goOffline in tests, counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
