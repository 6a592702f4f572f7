/*
 * Reports network connectivity changes to a ConnectionObserver as plain booleans, choosing the
 * mechanism by platform version. On API 24 and above it follows the default network; on API 21 to
 * 23 it follows any network with cellular or Wi-Fi transport; below 21 it listens for the
 * connectivity broadcast. Registration happens in the constructor, so constructing the object
 * starts delivery at once.
 */
package app.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import app.listener.ConnectionObserver;

public class NetworkMonitor {
    private ConnectivityManager.NetworkCallback callback = null;
    LegacyNetworkReceiver receiver;
    private ConnectivityManager connectivityManager;

    private class LegacyNetworkReceiver extends BroadcastReceiver {
        private final ConnectionObserver listener;
        LegacyNetworkReceiver(ConnectionObserver listener) {
            this.listener = listener;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Below API 21 the connection state is read from the active network info, and a
            // connecting network counts as connected.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = NetworkMonitor.this.connectivityManager;
                if (manager != null) {
                    NetworkInfo netInfo = manager.getActiveNetworkInfo();
                    boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();
                    listener.onConnectionChanged(isConnected);
                }
            }
        }
    }

    private class ModernNetworkCallback extends ConnectivityManager.NetworkCallback {
        private final ConnectionObserver listener;
        ModernNetworkCallback(ConnectionObserver listener) {
            this.listener = listener;
        }
        @Override
        public void onAvailable(Network network) {
            // Reports true whenever a Network object is passed.
            listener.onConnectionChanged(network != null);
        }
        @Override
        public void onLost(Network network) {
            // Any lost network reports false, even if another matching network is still up.
            listener.onConnectionChanged(false);
        }
    }

    public NetworkMonitor(Context context, ConnectionObserver listener) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The callback is built on API 21 and above and the receiver only below it, so each later
        // branch uses the object created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callback = new ModernNetworkCallback(listener);
        } else {
            receiver = new LegacyNetworkReceiver(listener);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A request with two transport types is satisfied by a network using either of them.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            connectivityManager.registerNetworkCallback(networkRequest, callback);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
