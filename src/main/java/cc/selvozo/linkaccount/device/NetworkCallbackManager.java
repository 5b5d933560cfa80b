/*
 * Obtains a cellular Network with internet capability from ConnectivityManager and hands it to a
 * NetworkCallback. The last network is reused while it is still cellular and not lost. The shared
 * instance from getInstance holds the registered system callback, the cached network and the
 * networkLost flag. The system callback updates these fields and forwards results to the caller's
 * callback. release unregisters the callback and clears the cache, so the next request registers
 * afresh.
 */
package cc.selvozo.linkaccount.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkCallbackManager {
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    public Context context;
    public Network network;//最近一次请求得到的蜂窝Network
    /**
     * Starts true, so the first request never reuses a cached network. onAvailable sets it to
     * false; onLost and onUnavailable set it back to true.
     */
    public boolean networkLost = true;
    public static NetworkCallbackManager instance;

    public NetworkCallbackManager(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void release() {
        try {
            // Unregistration errors are swallowed, for example when the callback was already
            // unregistered. The fields are cleared either way.
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable throwable) {
        }
        network = null;
        networkCallback = null;
    }

    /**
     * Lazily creates the instance with double-checked locking. Once the instance exists, the
     * context passed by later callers is ignored.
     */
    public static NetworkCallbackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkCallbackManager.class) {
                if (instance == null) {
                    instance = new NetworkCallbackManager(context);
                }
            }
        }
        return instance;
    }

    public void requestCellularNetwork(final NetworkCallback callback) {
        if (callback == null) {
            throw new RuntimeException("mobileCallback不可为空");
        }
        // Fast path: the cached network is reused only if it still reports cellular transport. In
        // that case the callback runs synchronously on the caller's thread.
        if (network != null && !networkLost) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                callback.onAvailable(network);
                return;
            }
        }
        // The earlier request is unregistered before a new one is made, so only one system
        // callback stays registered. If unregistering throws, the reference is simply cleared.
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Throwable e) {
                networkCallback = null;
            }
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        // The timeout overload of requestNetwork exists from API 26. With 1000 ms, if no cellular
        // network appears within one second, onUnavailable is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network n) {
                    super.onAvailable(n);
                    // Caching the network lets the next requestCellularNetwork call answer from
                    // the fast path without a new request.
                    network = n;
                    networkLost = false;
                    callback.onAvailable(n);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // The parameter shadows the field, so this leaves the cached network set. Only
                    // the flag changes, and the fast path skips the cached network while the flag
                    // is true.
                    networkLost = true;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    networkLost = true;
                    callback.onUnavailable();
                }
            };
            connectivityManager.requestNetwork(request, networkCallback, 1000);
        } else {
            // Same handlers as above, but registered without a timeout. The request stays pending
            // until a network appears or the callback is unregistered.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network n) {
                    super.onAvailable(n);
                    network = n;
                    networkLost = false;
                    callback.onAvailable(n);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    networkLost = true;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    networkLost = true;
                    callback.onUnavailable();
                }
            };
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

}
