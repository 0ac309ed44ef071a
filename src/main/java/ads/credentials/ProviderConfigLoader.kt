/*
 * Loads the SDK config for a set of ad formats through the web service, sending the stored open
 * date. If the request fails, it falls back to the last cached response. A response that parses
 * and passes validation is stored as raw JSON in preferences before it is returned. Invalid or
 * unparseable responses are reported as errors and do not replace the cache.
 */
package ads.credentials

import android.content.Context
import java.util.Date

internal class ProviderConfigLoader(
    context: Context,
    private val mediationWebService: AdInvoker
) : FormatInvoker {

    private val context = context.applicationContext

    override suspend fun invoke(formats: Array<AdFormat>): LoadResult {
        return when (val result =
            mediationWebService.invoke(CredentialsRequest(formats.toList(), loadOpenDate()))) {
            is WebServiceSuccess -> parseResponse(result.response as String)

            is WebServiceFailure -> loadCachedParams()
        }
    }

    private fun parseResponse(str: String): LoadResult {
        val config = SdkConfig.fromJson(str) ?: return LoadError("Response is not valid")
        if (!config.isValid()) return LoadError(config.errorMessage ?: "unknown")
        OpenDatePrefs.writePreference(context, PROVIDER_PARAMS, str)
        return LoadSuccess(config)
    }

    /**
     * The cached JSON is only parsed again, not validated again. It passed validation when it was
     * written.
     */
    private fun loadCachedParams(): LoadResult =
        OpenDatePrefs.readPreference(context, PROVIDER_PARAMS)?.let(SdkConfig::fromJson)
            ?.let { LoadSuccess(it) } ?: LoadError("No params in cache")

    private fun loadOpenDate(): Date = OpenDatePrefs.getOpenDate(context)

    private companion object {
        const val PROVIDER_PARAMS = "providerParams"
    }
}
