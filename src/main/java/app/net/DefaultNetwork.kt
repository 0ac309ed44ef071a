/*
 * Forwards default network callback registration to the ConnectivityManager member.
 */
package app.net

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultNetworkCallback(
    networkCallback: ConnectivityManager.NetworkCallback,
) {
    registerDefaultNetworkCallback(networkCallback)
}
