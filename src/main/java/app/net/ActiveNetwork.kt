/*
 * Exposes the manager's active network, null when none is active.
 */
package app.net

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetworkOrNull(): Network? = activeNetwork
