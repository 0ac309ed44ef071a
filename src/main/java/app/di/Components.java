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
import app.banner.BannerAdViewInjector;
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
import sdk.EventBase;
import http.NetworkModule;
import http.InterceptorFactory;
import http.QueueFactory;
import http.CacheFactory;
import http.HttpClientFactory;
import http.AuthFactory;
import http.LoggingFactory;
import app.provider2.ProvidedFactory;
import android.content.Context;

public abstract class Components {

    /**
     * Holds every provider for one graph; each provider wrapped by G7.a_2.b is expected to be
     * created once per component, so two components never share instances.
     */
    private static final class AppComponentImpl implements AppComponent {

        private final AppComponentImpl appComponentImpl = this;

        private final Context context;

        private final NetworkModule networkModule;

        AppComponentImpl(
                ServiceModule serviceModule,
                SerializationModule serializationModule,
                NetworkModule networkModule,
                CoreModule coreModule,
                FileStoreModule fileStoreModule,
                Context contextParam,
                SdkPlatform sdkPlatformParam) {

            // Kept for QueueFactory.of, which is called on each injection rather than through a
            // cached provider.
            this.networkModule = networkModule;
            this.context = contextParam;

            // wireCore must run first: wireExtras reads pipeline, analytics, callback, session,
            // clock, plugin, database, serializer, dispatcher and context providers that only
            // wireCore assigns, and would otherwise capture nulls.
            wireCore(serviceModule, serializationModule, networkModule, coreModule,
                    fileStoreModule, contextParam, sdkPlatformParam);
            wireExtras(serviceModule, serializationModule, networkModule, coreModule,
                    fileStoreModule, contextParam, sdkPlatformParam);
        }

        // ==================== Provider fields ====================

        // Bootstrap
        G7.e_2 contextProvider;
        G7.e_2 configProvider;

        // Serialization
        G7.e_2 jsonProvider;
        G7.e_2 serializerProvider;

        // Network
        G7.e_2 httpClientProvider;
        G7.e_2 cacheProvider;
        G7.e_2 interceptorProvider;
        G7.e_2 loggingProvider;
        G7.e_2 authProvider;
        G7.e_2 databaseProvider;

        // Core
        G7.e_2 sessionProvider;
        G7.e_2 threadProvider;
        G7.e_2 dispatcherProvider;

        // Service
        G7.e_2 eventProvider;
        G7.e_2 pipelineProvider;
        G7.e_2 analyticsProvider;
        G7.e_2 modelProvider;
        G7.e_2 callbackProvider;
        G7.e_2 clockProvider;
        G7.e_2 mapperProvider;
        G7.e_2 converterProvider;
        G7.e_2 bridgeProvider;
        G7.e_2 storeProvider;
        G7.e_2 uiActivityProvider;
        G7.e_2 pluginProvider;
        G7.e_2 resolverProvider;
        G7.e_2 mediaProvider;

        G7.e_2 fileProvider;

        // Sync
        G7.e_2 syncProvider;
        G7.e_2 syncManagerProvider;
        G7.e_2 navigatorProvider;
        G7.e_2 dispatchProvider;
        G7.e_2 loaderProvider;
        G7.e_2 timerProvider;
        G7.e_2 handlerProvider;

        // ==================== Wiring methods ====================

        private void wireCore(
                ServiceModule serviceModule,
                SerializationModule serializationModule,
                NetworkModule networkModule,
                CoreModule coreModule,
                FileStoreModule fileStoreModule,
                Context contextParam,
                SdkPlatform sdkPlatformParam) {

            // Wraps the raw Context as a provider so factories can depend on it like any other
            // binding.
            G7.e_2 ctxProvider = contextProvider = G7.c_2.a(contextParam);
            // Json is built before the serializer because the serializer factory captures this
            // provider at construction.
            G7.e_2 jsonProv = jsonProvider = G7.a_2.b(
                    JsonFactory.create(serializationModule));
            serializerProvider = G7.a_2.b(
                    SerializerFactory.create(serializationModule, jsonProv));

            G7.e_2 cfgProvider = configProvider = G7.c_2.a(sdkPlatformParam);

            // Needs both context and config providers, so both are assigned above it.
            G7.e_2 httpProvider = httpClientProvider = G7.a_2.b(
                    HttpClientFactory.create(networkModule, ctxProvider, cfgProvider));
            // Uses the local httpProvider, the same object as httpClientProvider, so both names
            // point at one cached client.
            cacheProvider = G7.a_2.b(
                    CacheFactory.create(networkModule, serializerProvider, httpProvider));
            interceptorProvider = G7.a_2.b(
                    InterceptorFactory.create(networkModule, ctxProvider, cacheProvider));
            loggingProvider = G7.a_2.b(
                    LoggingFactory.create(networkModule, serializerProvider, httpClientProvider));
            authProvider = G7.a_2.b(
                    AuthFactory.create(networkModule, ctxProvider));

            // Combines logging and auth; both must be assigned above or the pair would capture
            // null.
            databaseProvider = G7.a_2.b(
                    PairFactory.create(loggingProvider, authProvider));

            sessionProvider = G7.a_2.b(
                    SessionFactory.create(serviceModule));
            // Not wrapped in G7.a_2.b, so no extra caching is applied at this level; it adapts the
            // json provider for the scheduler.
            threadProvider = JsonProviderWrapper.of(jsonProvider);
            // Depends on threadProvider, so that line must stay above.
            dispatcherProvider = G7.a_2.b(
                    SchedulerFactory.create(coreModule, threadProvider));

            eventProvider = G7.a_2.b(
                    EventFactory.create(serviceModule, ctxProvider));
            pipelineProvider = G7.a_2.b(
                    PipelineFactory.create(serviceModule, serializerProvider,
                            dispatcherProvider, eventProvider));
            analyticsProvider = G7.a_2.b(
                    AnalyticsFactory.create(serviceModule, ctxProvider));
            modelProvider = G7.a_2.b(
                    ModelFactory.create(serviceModule));
            callbackProvider = G7.a_2.b(
                    CallbackFactory.create(serviceModule, ctxProvider, modelProvider));
            clockProvider = G7.a_2.b(
                    TimeSourceFactory.create(coreModule));
            mapperProvider = G7.a_2.b(
                    MapperFactory.create(serviceModule, ctxProvider));
            converterProvider = G7.a_2.b(
                    ConverterFactory.create(serviceModule, ctxProvider));
            bridgeProvider = G7.a_2.b(
                    BridgeFactory.create(coreModule));
            storeProvider = G7.a_2.b(
                    StoreFactory.create(serviceModule, ctxProvider));
            uiActivityProvider = G7.a_2.b(
                    UiActivityFactory.create(serviceModule));
            // Last in wireCore because it depends on six providers assigned above.
            pluginProvider = G7.a_2.b(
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

            // Needs pluginProvider and pipelineProvider, which is why it lives in wireExtras after
            // wireCore.
            resolverProvider = G7.a_2.b(
                    ResolverProviderFactory.create(serviceModule, pipelineProvider, analyticsProvider,
                            callbackProvider, sessionProvider, clockProvider, pluginProvider));
            mediaProvider = G7.a_2.b(
                    ResolverFactory.create(databaseProvider));

            fileProvider = G7.a_2.b(
                    FileStoreFactory.create(fileStoreModule));

            syncProvider = G7.a_2.b(
                    SyncFactory.create(serviceModule, serializerProvider));
            syncManagerProvider = G7.a_2.b(
                    SyncManagerFactory.create(serviceModule, syncProvider));
            navigatorProvider = G7.a_2.b(
                    NavigatorFactory.create(serviceModule, syncManagerProvider, modelProvider));
            dispatchProvider = G7.a_2.b(
                    DispatcherFactory.create(coreModule, dispatcherProvider, clockProvider));
            loaderProvider = G7.a_2.b(
                    LoaderFactory.create(serviceModule, serializerProvider));
            // Left unwrapped, unlike its neighbours, so caching depends on ProvidedFactory itself.
            timerProvider = ProvidedFactory.create(contextProvider, callbackProvider, analyticsProvider);
            // Depends on timerProvider and loaderProvider, so it must follow both.
            handlerProvider = G7.a_2.b(
                    HandlerFactory.create(serviceModule, contextProvider, loaderProvider, timerProvider));
        }

        // ==================== Inject methods ====================

        private CredentialsLoader injectFragmentMembers(CredentialsLoader instance) {
            CredentialsLoaderInjector.setFormatInvoker(instance,
                    (FormatInvoker) interceptorProvider.get());
            CredentialsLoaderInjector.setHeaders(instance,
                    (HeadersType) databaseProvider.get());
            return instance;
        }

        /**
         * Assigns every injected member; queue and retry queue come from two separate
         * QueueFactory.of calls.
         */
        private BannerAdView2 injectActivityMembers(BannerAdView2 instance) {
            BannerAdViewInjector.setBidCache(instance,
                    (BidCache) sessionProvider.get());
            BannerAdViewInjector.setBidLoader(instance,
                    (BidLoader) resolverProvider.get());
            BannerAdViewInjector.setHeaders(instance,
                    (HeadersType) databaseProvider.get());
            BannerAdViewInjector.setLogTracker(instance,
                    (LogTracker) mediaProvider.get());
            BannerAdViewInjector.setEventBase(instance,
                    (EventBase) fileProvider.get());
            // Called twice, once per queue; whether they share an object depends on QueueFactory.
            BannerAdViewInjector.setQueue(instance,
                    QueueFactory.of(networkModule));
            BannerAdViewInjector.setRetryQueue(instance,
                    QueueFactory.of(networkModule));
            return instance;
        }

        /**
         * Same shared providers as the activity path, plus the callback service; queues are
         * fetched per call.
         */
        private AdLoader injectServiceMembers(AdLoader instance) {
            RequestFieldSetters.setCallback(instance, (DeviceDataService) callbackProvider.get());
            RequestFieldSetters.setDelegate(instance, (BidLoader) resolverProvider.get());
            RequestFieldSetters.setBody(instance, (BidCache) sessionProvider.get());
            RequestFieldSetters.setHeaders(instance, (HeadersType) databaseProvider.get());
            RequestFieldSetters.setTarget(instance, (EventBase) fileProvider.get());
            RequestFieldSetters.setQueue(instance, QueueFactory.of(networkModule));
            RequestFieldSetters.setRetryQueue(instance, QueueFactory.of(networkModule));
            return instance;
        }

        // ==================== Public API ====================

        @Override
        public void injectService(AdLoader instance) {
            injectServiceMembers(instance);
        }

        @Override
        public UserMetricsStore getStore() {
            return (UserMetricsStore) storeProvider.get();
        }

        @Override
        public EventSink getDispatcher() {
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
            // Rejects null arguments before any module or provider is built.
            G7.d_2.a(context);
            G7.d_2.a(sdkPlatform);

            // Fresh modules for each create call, so each component has its own provider graph.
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
     * New factory on each call; it holds no state.
     */
    public static AppComponent.Factory factory() {
        return new ComponentFactoryImpl();
    }
}
