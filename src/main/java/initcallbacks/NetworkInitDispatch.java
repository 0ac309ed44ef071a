/*
 * Static helpers that pass network initialization results straight to a
 * NetworkInitializationListener.
 */
package initcallbacks;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

import java.util.Map;

public abstract class NetworkInitDispatch {

    public static void notifyInitSuccess(final NetworkInitializationListener networkInitializationListener,
                                         Map<String, Object> networkInitMap) {
        networkInitializationListener.onInitSuccess();
    }

    /**
     * Forwards the error reason and network name unchanged to onInitFailed; a null listener throws
     * a NullPointerException here.
     */
    public static void notifyInitFailed(final NetworkInitializationListener networkInitializationListener,
                                        int errorReason, final String networkName, Map<String, Object> networkInitMap) {
        networkInitializationListener.onInitFailed(errorReason, networkName);
    }
}
