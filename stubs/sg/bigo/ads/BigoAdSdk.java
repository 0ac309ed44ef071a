package sg.bigo.ads;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import sg.bigo.ads.api.AdConfig;

/** Stand-in for Bigo's SDK entry point: init with an app id completes at once; reaches no network. */
public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static final Map<ConsentOptions, Boolean> consent = new EnumMap<>(ConsentOptions.class);
    private static volatile boolean initialized;

    public static void setUserConsent(Context context, ConsentOptions option, boolean consented) {
        consent.put(option, consented);
    }

    /**
     * This stub calls the listener at once on the caller's thread, where Bigo's SDK initializes in
     * the background.
     */
    public static void initialize(Context context, AdConfig config, InitListener listener) {
        if (config.getAppId() == null || config.getAppId().isEmpty()) {
            return;
        }
        initialized = true;
        listener.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
