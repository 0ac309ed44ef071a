/*
 * Dagger factory that builds a ContactSyncService from three providers. get pulls a Context, a
 * DeviceDataService and an AppDataService and passes them to createInstance, which constructs a
 * new service on every call, so nothing is cached or shared between calls.
 */
package app.provider2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ads.bid.AppDataService;
import ads.bid.DeviceDataService;

import android.content.Context;

public final class ProvidedFactory implements Factory {

    private final Provider contextProvider;
    private final Provider dependencyProvider;
    private final Provider settingsProvider;

    public ProvidedFactory(Provider contextProvider, Provider dependencyProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ProvidedFactory create(Provider contextProvider, Provider dependencyProvider, Provider settingsProvider) {
        return new ProvidedFactory(contextProvider, dependencyProvider, settingsProvider);
    }

    public static ContactSyncService createInstance(Context context, DeviceDataService deviceDataService, AppDataService appDataService) {
        return new ContactSyncService(context, deviceDataService, appDataService);
    }
    @Override public ContactSyncService get() {
        Context context = (Context) contextProvider.get();
        DeviceDataService deviceDataService = (DeviceDataService) dependencyProvider.get();
        // The casts assume dependencyProvider yields a DeviceDataService and settingsProvider an
        // AppDataService; a provider of another type makes get throw ClassCastException.
        AppDataService appDataService = (AppDataService) settingsProvider.get();

        return createInstance(context, deviceDataService, appDataService);


    }
}
