/*
 * Receives the outcome of a cellular network request: either a usable Network or none.
 */
package cc.selvozo.linkaccount.device;

import android.net.Network;

public interface NetworkCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
