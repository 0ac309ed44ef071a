/*
 * Builds the bid, event, ping and context objects by hand, with one provider function per
 * interface that returns a new implementation on each call and caches nothing. Callers wire the
 * graph themselves: objects such as the Clock, the ConfigRepository and the HttpClient come in as
 * parameters, so one instance can be handed to several providers. The ping chain runs from Loader
 * into PingService into ValueObservable, while bid loading joins the web service, app and device
 * data, cache, success log holder and context builder.
 */
package app.provider

import android.content.Context
import io.ktor.client.HttpClient
import app.json.LogService
import ads.bid.AppDataProvider
import ads.bid.AppDataService
import ads.bid.BidCache
import ads.bid.BidLoader
import ads.bid.BidLoader2
import ads.bid.BidResponseCache
import ads.bid.DeviceDataCollector
import ads.bid.DeviceDataService
import app.bid.BidRequester
import app.bid.BidWebService
import app.callbacks.ValueObservable
import app.callbacks.ValueObservableImpl
import app.clock.Clock
import app.clock.SystemClock
import app.context.config.AppDataSource
import app.context.config.ConfigRepository
import app.context.config.ContextPayloadBuilder
import app.context.config.ContextProvider
import app.context.config.DeviceDataSource
import app.context.config.DeviceStateProvider
import app.context.config.SdkInfoSource
import app.context.config.HostUserInfoProvider
import app.context.config.SamplingDecider
import app.context.config.SamplingDeciderImpl
import app.context.config.SharedPrefsConfigStore
import app.context.config.UserMetricsStore
import app.context.config.UserMetricsStoreImpl
import logging.BidSuccessLogHolder
import params.ParamsProvider
import app.loader.Loader
import pingweb.LoaderImpl
import events.EventSender
import events.EventSenderImpl
import ping.PingService
import ping.PingServiceImpl
import eventweb.SendEventService
import eventweb.SendEventServiceImpl

/**
 * Keeps no fields, so calling a provider twice yields two separate objects; a caller that wants
 * one shared instance must hold it and pass it on.
 */
class ServiceModule() {
    /**
     * The endpoint is a literal in this call, not a parameter, so every BidRequester built here
     * targets the same address.
     */
    fun provideBidWebService(
        httpClient: HttpClient,
        logService: LogService,
        contextConfigRepository: ConfigRepository,
    ): BidWebService = BidRequester(
        "https://ortb.exchange.example/bid",
        httpClient,
        logService,
        contextConfigRepository
    )


    /**
     * The ContextProvider argument is the type that provideContextBuilder returns.
     */
    fun provideBidService(
        bidWebService: BidWebService,
        appDataService: AppDataService,
        deviceDataService: DeviceDataService,
        responseCache: BidCache,
        bidSuccessLogHolder: BidSuccessLogHolder,
        contextBuilder: ContextProvider,
    ): BidLoader =
        BidLoader2(
            bidWebService,
            appDataService,
            deviceDataService,
            responseCache,
            bidSuccessLogHolder,
            contextBuilder
        )

    fun provideSendEventService(httpClient: HttpClient): SendEventService =
        SendEventServiceImpl(httpClient)

    fun provideDeviceDataService(
        context: Context, lastRefreshIpTimestampHolder: Clock,
    ): DeviceDataService = DeviceDataCollector(context, lastRefreshIpTimestampHolder)

    fun provideResponseCache(): BidCache = BidResponseCache()
    fun provideAppDataService(context: Context): AppDataService = AppDataProvider(context)

    /**
     * Creates a new SystemClock per call; passing one result to both provideDeviceDataService and
     * provideIpRefreshService is what lets them use the same clock instance.
     */
    fun provideLastRefreshIpTimestampHolder(): Clock = SystemClock()

    fun provideEventSender(
        context: Context,
        sendEventService: SendEventService,
        paramsProvider: ParamsProvider,
    ): EventSender = EventSenderImpl(context, sendEventService, paramsProvider)

    fun providePingEventWebService(httpClient: HttpClient): Loader = LoaderImpl(httpClient)

    /**
     * Expects the Loader from providePingEventWebService, and its result is what
     * provideIpRefreshService takes.
     */
    fun providePingService(pingEventWebService: Loader): PingService = PingServiceImpl(
        pingEventWebService
    )

    fun provideIpRefreshService(
        pingService: PingService,
        lastRefreshIpTimestampHolder: Clock,
    ): ValueObservable = ValueObservableImpl(pingService, lastRefreshIpTimestampHolder)

    fun provideContextConfigRepository(context: Context): ConfigRepository =
        SharedPrefsConfigStore(context)

    fun provideDeviceDataSource(context: Context): DeviceDataSource = DeviceStateProvider(context)

    fun provideAppDataSource(context: Context): AppDataSource = SdkInfoSource(context)

    /**
     * HostUserInfoProvider has no provider in this module, so it must be supplied from outside;
     * the other five inputs match this module's providers for those types.
     */
    fun provideContextBuilder(
        contextConfigRepository: ConfigRepository,
        deviceDS: DeviceDataSource,
        appDS: AppDataSource,
        host: HostUserInfoProvider,
        userMetrics: UserMetricsStore,
        samplingDecider: SamplingDecider,
    ):
            ContextProvider =
        ContextPayloadBuilder(
            contextConfigRepository,
            deviceDS, appDS, host, userMetrics,
            samplingDecider
        )

    fun provideUserMetrics(context: Context):UserMetricsStore = UserMetricsStoreImpl(context)
    /**
     * Takes no arguments, so each call gives an independent SamplingDeciderImpl.
     */
    fun provideSamplingDecider():SamplingDecider = SamplingDeciderImpl()

}
