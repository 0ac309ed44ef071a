/*
 * Thin extensions over ConnectivityManager and NetworkCapabilities that forward directly to the
 * platform members of the same or similar name.
 */
package app.net

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilitiesOrNull(
    network: Network?,
): NetworkCapabilities? = getNetworkCapabilities(network)

/**
 * Inside this extension the call resolves to the member hasCapability, because members take
 * precedence over extensions.
 */
fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

fun ConnectivityManager.unregisterNetworkCallbackSafe(
    networkCallback: ConnectivityManager.NetworkCallback,
) {
    unregisterNetworkCallback(networkCallback)
}
