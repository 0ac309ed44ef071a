/*
 * Builds the context payload once the stored config is enabled and the sampler accepts the
 * configured rate. It collects device info and cleans battery level and screen brightness. It
 * loads app SDK info. For age, gender and interests it uses the arguments and falls back to the
 * host provider for any that are null. Key-based metrics, plus global score and retention values,
 * go into an optional user extension. The user section is dropped when it has no data.
 */
package app.context.config

import fenvavex.request.ContextApp
import fenvavex.request.ContextDevice
import fenvavex.request.BidContext as ContextPayload
import fenvavex.request.ContextUser
import fenvavex.request.ContextUserExt

class ContextPayloadBuilder(
    private val configRepository: ConfigRepository,
    private val deviceDataSource: DeviceDataSource,
    private val appDataSource: AppDataSource,
    private val hostUserInfoProvider: HostUserInfoProvider,
    private val userMetricsStore: UserMetricsStore,
    private val samplingDecider: SamplingDecider
) : ContextProvider {
    override suspend fun buildPayload(
        userKey: String?,
        age: Int?,
        gender: String?,
        interests: List<String>?
    ): ContextPayload? {
        val cfg = configRepository.get()
        if (!cfg.enabled) return null
        // Sampling is 0–100 when it comes from the store, which clamps it. Whether a request is
        // sampled is decided only by SamplingDecider.
        if (!samplingDecider.shouldSample(cfg.sampling)) return null

        val deviceExt = deviceDataSource.collectDeviceInfo()
        // Only these two fields are cleaned, sanitize first and then normalize. All other device
        // fields pass through as collected.
        val deviceFinal = deviceExt.copy(
            batteryLevel = DeviceValues.normalize(DeviceValues.sanitize(deviceExt.batteryLevel)),
            screenBright = DeviceValues.normalize(DeviceValues.sanitize(deviceExt.screenBright))
        )

        val appExt = appDataSource.loadSdkInfo()

        // Fallback to host-provided user data if not explicitly supplied
        val effectiveAge = age ?: hostUserInfoProvider.getAge()
        val effectiveGender = gender ?: hostUserInfoProvider.getGender()
        val effectiveInterests = interests ?: hostUserInfoProvider.getInterests()

        // The two per-user metrics need a key. With a null userKey, only sc and retention can fill
        // the extension.
        val imImd = userKey?.let { userMetricsStore.getImImd(it) }
        val imd = userKey?.let { userMetricsStore.getImd(it) }
        val sc = userMetricsStore.getSc()
        val ret = userMetricsStore.getRetention()
        // The extension exists only if at least one metric is non-null. For example, if all four
        // are null, ext is null.
        val userExt = if (imImd != null || imd != null || sc != null || ret != null) {
            ContextUserExt(imImd = imImd, imd = imd, sc = sc, retention = ret)
        } else null

        // Empty interests are sent as null
        val user = if (effectiveAge != null || effectiveGender != null || !effectiveInterests.isNullOrEmpty() || userExt != null) {
            // An empty list is sent as null. So interests = [] with no age, gender or metrics
            // gives user = null.
            val interestsFinal = (effectiveInterests?.takeIf { it.isNotEmpty() })
            ContextUser(age = effectiveAge, gender = effectiveGender, interests = interestsFinal, ext = userExt)
        } else null

        val device = ContextDevice(ext = deviceFinal)
        val app = ContextApp(ext = appExt)

        if (user == null && device.ext == null && app.ext == null) return null
        return ContextPayload(user = user, device = device, app = app)
    }
}
