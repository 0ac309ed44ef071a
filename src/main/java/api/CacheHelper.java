/*
 * Asks ConnectivityManager for the active network on every call; ApiClient's interceptor calls it
 * before each request.
 */
package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.telegram.messenger.ApplicationLoader;

/** Network state for the app's HTTP calls. */
public class CacheHelper {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Having no manager or no active network both count as offline.
        return info != null && info.isConnected();
    }
}
