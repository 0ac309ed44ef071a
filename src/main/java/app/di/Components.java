/*
 * Builds the dependency graph behind AppComponent by hand, in the shape Dagger uses. factory()
 * returns a stateless factory whose create checks its two arguments, makes fresh module instances
 * and constructs AppComponentImpl. That constructor wires every provider field in two passes,
 * wireCore then wireExtras, each provider receiving the providers it depends on. The public
 * methods then either read one provider through get() and cast the result, or fill an object's
 * members through the setter helpers in ConfigSetters, RequestFieldSetters and
 * CredentialsLoaderInjector. Providers wrapped with DoubleCheck.provider hand the same object to
 * every getter and injected instance of one component.
 */
package app.di;

import ad.load.AdLoader;
import ad.load.RequestFieldSetters;
import ads.bid.BidCache;
import ads.bid.BidLoader;
import ads.bid.DeviceDataService;
import ads.credentials.FormatInvoker;
import ads.credentials.HeadersType;
import ads.credentials.LogTracker;
import ads.credentials.PairFactory;
import ads.credentials.ResolverFactory;
import ads.credentials.SdkPlatform;
import app.banner.BannerAdView2;
import app.banner.ConfigSetters;
import app.callbacks.ValueObservable;
import app.context.config.UserMetricsStore;
import app.json.EventSink;
import app.json.JsonProviderWrapper;
import app.provider.AnalyticsFactory;
import app.provider.CallbackFactory;
import app.provider.ConverterFactory;
import app.provider.EventFactory;
import app.provider.HandlerFactory;
import app.provider.LoaderFactory;
import app.provider.MapperFactory;
import app.provider.ModelFactory;
import app.provider.NavigatorFactory;
import app.provider.PipelineFactory;
import app.provider.PluginFactory;
import app.provider.ResolverProviderFactory;
import app.provider.ServiceModule;
import app.provider.SessionFactory;
import app.provider.StoreFactory;
import app.provider.SyncFactory;
import app.provider.SyncManagerFactory;
import app.provider.UiActivityFactory;
import solrivia.CredentialsLoader;
import sdk.CredentialsLoaderInjector;
import solrivia.TargetType;
import http.NetworkModule;
import http.InterceptorFactory;
import http.QueueFactory;
import http.CacheFactory;
import http.HttpClientFactory;
import http.AuthFactory;
import http.LoggingFactory;
import app.provider2.ProvidedFactory;
import android.content.Context;

/**
 * Holds the component implementation and its factory; code outside obtains a component only
 * through factory().
 */
public abstract class Components {

    /**
     * Holds every provider for one graph; each provider wrapped by DoubleCheck.provider is expected to be
     * created once per component, so two components never share instances.
     */
    private static final class AppComponentImpl implements AppComponent {

        private final AppComponentImpl appComponentImpl = this;

        private final Context context;

        /**
         * Kept after wiring because the activity and service injectors call QueueFactory.of on it
         * at every injection rather than going through a provider field.
         */
        private final NetworkModule networkModule;

        /**
         * Assigns networkModule and context first, then wires the providers; when it returns every
         * provider field is set, so the public methods can call get() on any of them.
         */
        AppComponentImpl(
                ServiceModule serviceModule,
                SerializationModule serializationModule,
                NetworkModule networkModule,
                CoreModule coreModule,
                FileStoreModule fileStoreModule,
                Context contextParam,
                SdkPlatform sdkPlatformParam) {

            this.networkModule = networkModule;
            this.context = contextParam;

            // wireCore has to run before wireExtras: the resolver, media, sync, dispatch and
            // handler providers take providers that wireCore assigns, and with the calls swapped
            // those fields would still hold their default null when passed to the factories.
            wireCore(serviceModule, serializationModule, networkModule, coreModule,
                    fileStoreModule, contextParam, sdkPlatformParam);
            wireExtras(serviceModule, serializationModule, networkModule, coreModule,
                    fileStoreModule, contextParam, sdkPlatformParam);
        }

        // ==================== Provider fields ====================

        // Bootstrap
        dagger.internal.Provider contextProvider;
        /**
         * Wraps the SdkPlatform passed to create; HttpClientFactory reads it through this
         * provider.
         */
        dagger.internal.Provider configProvider;

        // Serialization
        dagger.internal.Provider jsonProvider;
        dagger.internal.Provider serializerProvider;

        // Network
        dagger.internal.Provider httpClientProvider;
        dagger.internal.Provider cacheProvider;
        dagger.internal.Provider interceptorProvider;
        dagger.internal.Provider loggingProvider;
        dagger.internal.Provider authProvider;
        /**
         * Built from the logging and auth providers; one HeadersType from it goes to getDatabase
         * and to the fragment, activity and service injectors alike.
         */
        dagger.internal.Provider databaseProvider;

        // Core
        dagger.internal.Provider sessionProvider;
        dagger.internal.Provider threadProvider;
        /**
         * Holds the LogService built by SchedulerFactory; not to be confused with
         * dispatchProvider, which yields the EventSink that getDispatcher returns.
         */
        dagger.internal.Provider dispatcherProvider;

        // Service
        dagger.internal.Provider eventProvider;
        dagger.internal.Provider pipelineProvider;
        dagger.internal.Provider analyticsProvider;
        dagger.internal.Provider modelProvider;
        dagger.internal.Provider callbackProvider;
        dagger.internal.Provider clockProvider;
        dagger.internal.Provider mapperProvider;
        dagger.internal.Provider converterProvider;
        dagger.internal.Provider bridgeProvider;
        dagger.internal.Provider storeProvider;
        dagger.internal.Provider uiActivityProvider;
        dagger.internal.Provider pluginProvider;
        dagger.internal.Provider resolverProvider;
        dagger.internal.Provider mediaProvider;

        dagger.internal.Provider fileProvider;

        // Sync
        dagger.internal.Provider syncProvider;
        dagger.internal.Provider syncManagerProvider;
        dagger.internal.Provider navigatorProvider;
        dagger.internal.Provider dispatchProvider;
        dagger.internal.Provider loaderProvider;
        dagger.internal.Provider timerProvider;
        dagger.internal.Provider handlerProvider;

        // ==================== Wiring methods ====================

        private void wireCore(
                ServiceModule serviceModule,
                SerializationModule serializationModule,
                NetworkModule networkModule,
                CoreModule coreModule,
                FileStoreModule fileStoreModule,
                Context contextParam,
                SdkPlatform sdkPlatformParam) {

            // InstanceFactory returns the given context from every get; the chained assignment
            // fills the field and a local alias used by the calls below.
            dagger.internal.Provider ctxProvider = contextProvider = dagger.internal.InstanceFactory.create(contextParam);
            // JSON is wired first because the serializer provider right after it takes it as
            // input.
            dagger.internal.Provider jsonProv = jsonProvider = dagger.internal.DoubleCheck.provider(
                    JsonFactory.create(serializationModule));
            serializerProvider = dagger.internal.DoubleCheck.provider(
                    SerializerFactory.create(serializationModule, jsonProv));

            dagger.internal.Provider cfgProvider = configProvider = dagger.internal.InstanceFactory.create(sdkPlatformParam);

            // From here on each factory receives providers assigned on earlier lines, so these
            // statements can only be reordered if every dependency still comes before its user:
            // HTTP client, then cache and logging, then interceptor after cache, then the database
            // pair after logging and auth.
            dagger.internal.Provider httpProvider = httpClientProvider = dagger.internal.DoubleCheck.provider(
                    HttpClientFactory.create(networkModule, ctxProvider, cfgProvider));
            cacheProvider = dagger.internal.DoubleCheck.provider(
                    CacheFactory.create(networkModule, serializerProvider, httpProvider));
            interceptorProvider = dagger.internal.DoubleCheck.provider(
                    InterceptorFactory.create(networkModule, ctxProvider, cacheProvider));
            loggingProvider = dagger.internal.DoubleCheck.provider(
                    LoggingFactory.create(networkModule, serializerProvider, httpClientProvider));
            authProvider = dagger.internal.DoubleCheck.provider(
                    AuthFactory.create(networkModule, ctxProvider));

            databaseProvider = dagger.internal.DoubleCheck.provider(
                    PairFactory.create(loggingProvider, authProvider));

            sessionProvider = dagger.internal.DoubleCheck.provider(
                    SessionFactory.create(serviceModule));
            // Not wrapped in DoubleCheck.provider, so no extra caching is applied at this level; it adapts the
            // json provider for the scheduler.
            threadProvider = JsonProviderWrapper.of(jsonProvider);
            // Takes threadProvider, so it has to follow the wrapper line above.
            dispatcherProvider = dagger.internal.DoubleCheck.provider(
                    SchedulerFactory.create(coreModule, threadProvider));

            eventProvider = dagger.internal.DoubleCheck.provider(
                    EventFactory.create(serviceModule, ctxProvider));
            // Needs the serializer, scheduler and event providers, all assigned above.
            pipelineProvider = dagger.internal.DoubleCheck.provider(
                    PipelineFactory.create(serviceModule, serializerProvider,
                            dispatcherProvider, eventProvider));
            analyticsProvider = dagger.internal.DoubleCheck.provider(
                    AnalyticsFactory.create(serviceModule, ctxProvider));
            modelProvider = dagger.internal.DoubleCheck.provider(
                    ModelFactory.create(serviceModule));
            callbackProvider = dagger.internal.DoubleCheck.provider(
                    CallbackFactory.create(serviceModule, ctxProvider, modelProvider));
            clockProvider = dagger.internal.DoubleCheck.provider(
                    TimeSourceFactory.create(coreModule));
            mapperProvider = dagger.internal.DoubleCheck.provider(
                    MapperFactory.create(serviceModule, ctxProvider));
            converterProvider = dagger.internal.DoubleCheck.provider(
                    ConverterFactory.create(serviceModule, ctxProvider));
            // The BridgeFactory result is cached here, so every holder of bridgeProvider gets one
            // HostUserInfoProvider.
            bridgeProvider = dagger.internal.DoubleCheck.provider(
                    BridgeFactory.create(coreModule));
            storeProvider = dagger.internal.DoubleCheck.provider(
                    StoreFactory.create(serviceModule, ctxProvider));
            uiActivityProvider = dagger.internal.DoubleCheck.provider(
                    UiActivityFactory.create(serviceModule));
            // Last step of wireCore since it takes six providers assigned above it.
            pluginProvider = dagger.internal.DoubleCheck.provider(
                    PluginFactory.create(serviceModule, eventProvider, mapperProvider,
                            converterProvider, bridgeProvider, storeProvider, uiActivityProvider));
        }

        private void wireExtras(
                ServiceModule serviceModule,
                SerializationModule serializationModule,
                NetworkModule networkModule,
                CoreModule coreModule,
                FileStoreModule fileStoreModule,
                Context contextParam,
                SdkPlatform sdkPlatformParam) {

            // Combines six providers from wireCore; the BidLoader it yields is the one both the
            // activity and service injectors set.
            resolverProvider = dagger.internal.DoubleCheck.provider(
                    ResolverProviderFactory.create(serviceModule, pipelineProvider, analyticsProvider,
                            callbackProvider, sessionProvider, clockProvider, pluginProvider));
            // Built on the shared database provider; its result is cast to LogTracker for the
            // activity's session logger.
            mediaProvider = dagger.internal.DoubleCheck.provider(
                    ResolverFactory.create(databaseProvider));

            // FileStoreModule makes a new FileStoreImpl per call, but this wrapper keeps the
            // first, so the activity and service share one TargetType.
            fileProvider = dagger.internal.DoubleCheck.provider(
                    FileStoreFactory.create(fileStoreModule));

            // Sync chain: the sync provider feeds the sync manager, which the navigator combines
            // with modelProvider; getNavigator returns that navigator.
            syncProvider = dagger.internal.DoubleCheck.provider(
                    SyncFactory.create(serviceModule, serializerProvider));
            syncManagerProvider = dagger.internal.DoubleCheck.provider(
                    SyncManagerFactory.create(serviceModule, syncProvider));
            navigatorProvider = dagger.internal.DoubleCheck.provider(
                    NavigatorFactory.create(serviceModule, syncManagerProvider, modelProvider));
            // Builds the EventSink for getDispatcher from the scheduler (dispatcherProvider) and
            // clockProvider.
            dispatchProvider = dagger.internal.DoubleCheck.provider(
                    DispatcherFactory.create(coreModule, dispatcherProvider, clockProvider));
            loaderProvider = dagger.internal.DoubleCheck.provider(
                    LoaderFactory.create(serviceModule, serializerProvider));
            // Left without a DoubleCheck wrapper, unlike its neighbours; the handler below is its
            // only user in this wiring.
            timerProvider = ProvidedFactory.create(contextProvider, callbackProvider, analyticsProvider);
            // Placed last because it needs the loader and timer providers from the two lines
            // above.
            handlerProvider = dagger.internal.DoubleCheck.provider(
                    HandlerFactory.create(serviceModule, contextProvider, loaderProvider, timerProvider));
        }

        // ==================== Inject methods ====================

        private CredentialsLoader injectFragmentMembers(CredentialsLoader instance) {
            // Fields are filled one after another from providers; a provider whose result is not
            // of the cast type throws ClassCastException before the later setters run.
            CredentialsLoaderInjector.setFormatInvoker(instance,
                    (FormatInvoker) interceptorProvider.get());
            CredentialsLoaderInjector.setHeaders(instance,
                    (HeadersType) databaseProvider.get());
            return instance;
        }

        private BannerAdView2 injectActivityMembers(BannerAdView2 instance) {
            // Cached providers mean every injected BannerAdView2 in this component shares the same
            // cache, loader, headers, logger and store objects.
            ConfigSetters.setResponseCache(instance,
                    (BidCache) sessionProvider.get());
            ConfigSetters.setBidService(instance,
                    (BidLoader) resolverProvider.get());
            ConfigSetters.setLogService(instance,
                    (HeadersType) databaseProvider.get());
            ConfigSetters.setSessionLoggerService(instance,
                    (LogTracker) mediaProvider.get());
            ConfigSetters.setTestModeHelper(instance,
                    (TargetType) fileProvider.get());
            // QueueFactory.of is called separately for each duration field and each injection,
            // with no provider caching in between.
            ConfigSetters.setDurationBid(instance,
                    QueueFactory.of(networkModule));
            ConfigSetters.setDurationLoad(instance,
                    QueueFactory.of(networkModule));
            return instance;
        }

        private AdLoader injectServiceMembers(AdLoader instance) {
            // Same set as the activity injector except that a DeviceDataService from
            // callbackProvider replaces the session logger.
            RequestFieldSetters.setDeviceDataService(instance, (DeviceDataService) callbackProvider.get());
            RequestFieldSetters.setBidService(instance, (BidLoader) resolverProvider.get());
            RequestFieldSetters.setResponseCache(instance, (BidCache) sessionProvider.get());
            RequestFieldSetters.setLogService(instance, (HeadersType) databaseProvider.get());
            RequestFieldSetters.setTestModeHelper(instance, (TargetType) fileProvider.get());
            RequestFieldSetters.setDurationBid(instance, QueueFactory.of(networkModule));
            RequestFieldSetters.setDurationLoad(instance, QueueFactory.of(networkModule));
            return instance;
        }

        // ==================== Public API ====================

        @Override
        public void injectService(AdLoader instance) {
            // The instance returned by injectServiceMembers is dropped; the caller's object is
            // filled in place.
            injectServiceMembers(instance);
        }

        @Override
        public UserMetricsStore getStore() {
            // The cast must match the StoreFactory result or a ClassCastException is thrown.
            return (UserMetricsStore) storeProvider.get();
        }

        @Override
        public EventSink getDispatcher() {
            // Reads dispatchProvider, the DispatcherFactory output, not dispatcherProvider.
            return (EventSink) dispatchProvider.get();
        }

        @Override
        public ValueObservable getNavigator() {
            return (ValueObservable) navigatorProvider.get();
        }

        @Override
        public void injectActivity(BannerAdView2 instance) {
            injectActivityMembers(instance);
        }

        @Override
        public HeadersType getDatabase() {
            return (HeadersType) databaseProvider.get();
        }

        @Override
        public void injectFragment(CredentialsLoader instance) {
            injectFragmentMembers(instance);
        }
    }

    private static final class ComponentFactoryImpl implements AppComponent.Factory {

        @Override
        public AppComponent create(Context context, SdkPlatform sdkPlatform) {
            // Both arguments are checked before any module is created, so a null fails fast with
            // NullPointerException.
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(sdkPlatform);

            // Fresh module instances are built on every call; there is no way to pass in preset
            // modules.
            return new AppComponentImpl(
                    new ServiceModule(),
                    new SerializationModule(),
                    new NetworkModule(),
                    new CoreModule(),
                    new FileStoreModule(),
                    context,
                    sdkPlatform
            );
        }
    }

    /**
     * Returns a new factory each time; the factory keeps no state, so the instances are
     * interchangeable.
     */
    public static AppComponent.Factory factory() {
        return new ComponentFactoryImpl();
    }
}
