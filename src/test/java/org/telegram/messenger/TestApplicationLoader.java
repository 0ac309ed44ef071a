/*
 * Gives each Robolectric start of the app a clean process-wide state before ApplicationLoader's
 * own start runs. The static block settles Retrofit's platform choice once, when the class loads.
 * onCreate then nulls singletons, resets flags and empties static arrays of instances. It reaches
 * private fields through field() and empties arrays with forget(). Every step touches statics only
 * and must finish before super.onCreate(). Any failure becomes an AssertionError, so a renamed
 * class or field stops the run at start instead of leaving an earlier test's state behind.
 */
package org.telegram.messenger;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CryptoHelper;
import com.evlazo.ads.manager.ImageCache;
import com.evlazo.ads.manager.InteractionStore;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.ReportCache;
import com.evlazo.ads.rest.AdRestManager;
import com.evlazo.ads.rest.MediaDownloader;
import com.evlazo.ads.ui.Components.AdUtils;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric starts the app through this subclass of ApplicationLoader (it takes a class named
 * "Test" + the manifest's Application when there is one). It tells Retrofit, before anything
 * uses it, that it runs on Android, so that Retrofit answers on the main thread as on a device,
 * whichever test comes first; and, as each test starts in a new data folder but keeps the loaded
 * classes, it forgets the databases that an earlier test's start opened, the caches over them, the
 * Mintegral manager, the consent applied to the ad networks and the EvlaZo SDK's state.
 */
public class TestApplicationLoader extends ApplicationLoader {
    static {
        // The real VM name is kept so the finally block can put it back; only Retrofit's class
        // initialisation sees "Dalvik".
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true makes Class.forName run retrofit2.Platform's static initialiser now,
            // while java.vm.name reads "Dalvik". Retrofit picks its platform from that property
            // and keeps the choice for the life of the class.
            Class.forName("retrofit2.Platform", true, TestApplicationLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A missing retrofit2.Platform fails the loading of this class, so no test starts with
            // Retrofit's platform undecided.
            throw new AssertionError(e);
        } finally {
            // Runs whether or not the load worked, so any later reader of java.vm.name sees the
            // JVM's own name.
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    public void onCreate() {
        try {
            // forget() nulls each slot of the static Instance array but keeps the array itself, so
            // code that already holds the array sees empty slots rather than the earlier test's
            // objects.
            forget(field(Class.forName("com.zenmelor.ZenmelorApplication"), "Instance"));
            // Mintegral starts once per process, from the manager that the start makes.
            Class<?> mintegral = Class.forName("org.telegram.ZenmelorPackages.Ad.Mintegral.MintegralManager");
            // For a static field the receiver passed to set() is ignored, hence null.
            field(mintegral, "instance").set(null, null);
            field(mintegral, "initialized").set(null, false);
            // A process starts with no consent applied.
            field(Class.forName("app.ads2.AdsConsentUtils"), "gdprApplied").set(null, false);
            field(Class.forName("app.ads2.AdsConsentUtils"), "adMobInitialized").set(null, false);
            // So does the EvlaZo SDK, which keeps its state in statics.
            field(Class.forName("ads2.AdInitializer"), "initialized").set(null, false);
            // The SDK's public statics are written directly. Each singleton must be null so that
            // its first use during the new start builds it again against the new Application.
            AdsInitializer.initialized = false;
            AdsInitializer.appContext = null;
            AdsInitializer.config = null;
            AdRestManager.instance = null;
            AdRestManager.httpClient = null;
            AdReportManager.instance = null;
            AdReportManager.baseUrl = null;
            ConfigStore.instance = null;
            CryptoHelper.instance = null;
            ReportCache.instance = null;
            InteractionStore.instance = null;
            AdDatabaseHelper.instance = null;
            LoadedAdRegistry.instance = null;
            MediaDownloader.instance = null;
            ImageCache.instance = null;
            // ProcessLifecycleOwner is process-wide, so the earlier manager would stay registered
            // and keep receiving lifecycle events. It has to be removed while it can still be
            // reached through AdManager.instance, which is cleared next.
            if (AdManager.instance != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(AdManager.instance);
            }
            AdManager.instance = null;
            AdManager.sClickedAd = null;
            AdManager.sLeaveListener = null;
            AdManager.sSending = false;
            // These collections are emptied in place rather than replaced.
            AdManager.sPendingRequests.clear();
            AdManager.sCachedPaths.clear();
            AdManager.sFilePaths.clear();
            AdUtils.deviceInfo = null;
            // The classes come from the compiled output under target/classes/app/cache, a path
            // relative to the working directory. For example, "EvlaZoFullScreenAdCache.class" is
            // loaded as app.cache.EvlaZoFullScreenAdCache.
            for (String name : new File("target/classes/app/cache").list()) {
                for (Field field : Class.forName("app.cache." + name.replace(".class", "")).getDeclaredFields()) {
                    // getComponentType() is null for any field that is not an array, so only a
                    // field of type X[] declared inside X itself matches.
                    if (field.getType().getComponentType() == field.getDeclaringClass()) {
                        // The field is fetched again through field() so that it is made accessible
                        // before forget() reads it.
                        forget(field(field.getDeclaringClass(), field.getName()));
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The app's own start runs only after every reset, so it finds none of the earlier test's
        // objects.
        super.onCreate();
    }

    /**
     * getDeclaredField sees only fields declared on owner itself, not inherited ones, and throws
     * NoSuchFieldException on a wrong name. setAccessible lets private statics be read and
     * written.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Reads the static value with a null receiver and sets every element to null; the array's
     * length is unchanged.
     */
    private static void forget(Field field) throws IllegalAccessException {
        java.util.Arrays.fill((Object[]) field.get(null), null);
    }
}
