/*
 * Reads the active network from ConnectivityManager; connected means there is an active network
 * and it reports isConnected.
 */
package com.tortenix.core.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * WIFI, or OTHER for any other connected network.
     */
    public enum NetType {
        /**
         * OTHER covers everything that is not Wi-Fi.
         */
        WIFI, OTHER
    }

    private static NetworkInfo activeNetwork(Context c) {
        return ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo info = activeNetwork(c);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context c) {
        NetworkInfo info = activeNetwork(c);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetType getNetType(Context c) {
        // With no connection at all this returns OTHER too; NetStateReceiver checks
        // isNetworkAvailable first.
        return isWifiConnected(c) ? NetType.WIFI : NetType.OTHER;
    }
}
