/*
 * Builds a dependency component from the application context and platform plugin, injects the log
 * and credentials services into itself, and publishes that component through the companion for
 * other code. loadCredentials asks the injected invoker for banner, interstitial, rewarded and
 * native config and maps the outcome to a success or failure result. It logs a START event with an
 * error code when the config has no ad formats or the load fails. The services are set only by
 * injection in init, so they exist once the constructor returns.
 */
package solrivia

import android.content.Context
import ads.credentials.AdEvent
import ads.credentials.AdFormat
import ads.credentials.AdFormatConfig
import ads.credentials.FormatInvoker
import ads.credentials.HeadersType
import ads.credentials.LoadError
import ads.credentials.LoadResult
import ads.credentials.LoadSuccess
import ads.credentials.SdkConfig
import ads.credentials.SdkLog
import ads.credentials.SdkPlatform
import app.di.AppComponent
import app.di.Components
import java.util.UUID

/**
 * Загружает credentials для форматов рекламы и пишет проблемы загрузки в лог-сервис.
 * */

class CredentialsLoader(
	context: Context,
	sdkPlugin: SdkPlatform,
) {

	companion object {
		/**
		 * Overwritten by each new loader and null until the first one is built.
		 */
		var component: AppComponent? = null
			private set
	}

	lateinit var logService: HeadersType
	lateinit var credentialsService: FormatInvoker

	init {
		val component = Components.factory().create(context.applicationContext, sdkPlugin)
		component.injectFragment(this)
		CredentialsLoader.component = component
	}


	sealed class CredentialsResult
	data class CredentialsSuccess(val credentialsResponse: SdkConfig) : CredentialsResult()
	data class CredentialsFailure(val error: String) : CredentialsResult()

	suspend fun loadCredentials(): CredentialsResult {
		/**
		 * Random session id, used for load errors and when banner config has no providersString.
		 */
		val token: String = UUID.randomUUID().toString()
		val result: LoadResult = credentialsService(
			arrayOf(AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.NATIVE)
		)

		return when (result) {
			is LoadSuccess -> {
				val config: SdkConfig = result.response
				val formatConfig: AdFormatConfig? = config.bannerAdFormatConfig
				val sessionId = formatConfig?.providersString
					?: token
				// An empty config is still returned as success and only logged under code 72416.
				if (config.hasNoAdFormats()) {
					logService.log(
						SdkLog(
							eventName = AdEvent.START.value,
							sessionId = sessionId,
							error = SdkLog.Error(
								code = 72416,
								text = "Credentials loaded, but [providers] for banner, interstitial and rewarded are empty"
							),
						),
					)
				}
				CredentialsSuccess(config)
			}

			is LoadError -> {
				logService.log(
					SdkLog(
						eventName = AdEvent.START.value,
						sessionId = token,
						error = SdkLog.Error(
							code = 72419,
							text = "Error on load credentials: ${result.error}"
						),
					),
				)
				CredentialsFailure(result.error)
			}
		}
	}

}
