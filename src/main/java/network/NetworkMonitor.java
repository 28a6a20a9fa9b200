/*
 * Keeps one process-wide ConnectivityManager wrapper, created lazily by get, and answers whether
 * the active network is connected.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public final class NetworkMonitor {
    public static NetworkMonitor instance = null;

    public final ConnectivityManager connectivity;

    public NetworkMonitor(Context context) {
        // The application context is used, so the cached instance holds no activity.
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context of any
     * later call is ignored.
     */
    public static synchronized NetworkMonitor get(Context context) {
        if (instance == null)
            instance = new NetworkMonitor(context);
        return instance;
    }

    public final boolean isOnline() {
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
