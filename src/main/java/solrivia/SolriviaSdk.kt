/*
 * Singleton that initializes the SDK once. initInBackground builds a CredentialsLoader and loads
 * config, using a default SdkConfig on failure, then hands it to SdkHolder inside LogInitializer's
 * finisher. A shared CompletableDeferred gates concurrent callers: the first creates it under the
 * object lock, and later ones await it. awaitSdk waits on the same deferred. init runs the same
 * path on a background scope and passes the result to a callback.
 */
package solrivia

import android.content.Context
import ads.credentials.AdEvent
import ads.credentials.HeadersType
import ads.credentials.SdkConfig
import ads.credentials.SdkLog
import app.callbacks.ValueObservable
import app.log.LogInitializer
import app.sdk.SdkHolder
import solrivia.CredentialsLoader.CredentialsFailure
import solrivia.CredentialsLoader.CredentialsSuccess
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SolriviaSdk {

	/**
	 * SupervisorJob keeps one failed launch from cancelling the scope for later init calls.
	 */
	private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

	private var sdk: CompletableDeferred<Unit>? = null

	/**
	 * Read afresh each time and null until a CredentialsLoader has been constructed.
	 */
	private val logService: HeadersType?
		get() = CredentialsLoader.component?.database

	private val eventListener: ValueObservable?
		get() = CredentialsLoader.component?.navigator

	suspend fun awaitSdk() {
		// Throws IllegalStateException when no init call has created the deferred yet.
		sdk?.await() ?: error("Solrivia SDK not initialized")
	}

	val sdkName: String
		get() = javaClass.name

	val version: String
		get() = "1.3.14"

	suspend fun initInBackground(
		context: Context,
		initParams: InitParams,
	): InitResult {
		return withContext(Dispatchers.Default) {
			if (isInitialized()) return@withContext InitResult

			// Created before any await point so awaitSdk callers arriving during loading wait
			// instead of throwing. A call arriving while loading is under way waits for that load.
			val pending = synchronized(this@SolriviaSdk) {
				// Only the first caller sees null and installs a new deferred; every later caller
				// gets that same one.
				sdk.also { if (it == null) sdk = CompletableDeferred() }
			}
			if (pending != null) {
				pending.await()
				return@withContext InitResult
			}
			val loader = CredentialsLoader(
				context = context.applicationContext,
				sdkPlugin = initParams.sdkPlugin,
			)

			eventListener?.observe { event -> SdkHolder.logEvent(event) }

			val config: SdkConfig = when (val result = loader.loadCredentials()) {
				is CredentialsSuccess -> result.credentialsResponse
				is CredentialsFailure -> SdkConfig()
			}

			// The deferred completes only inside this finisher, so awaitSdk callers resume only
			// once LogInitializer invokes it; a flush failure is logged rather than rethrown.
			LogInitializer.init(
				context = context.applicationContext,
				finisher = { _ ->
					SdkHolder.setConfig(config)

					sdk?.complete(Unit)

					try {
						CredentialsLoader.component?.store?.flush()
					} catch (e: Throwable) {
						logService?.log(
							SdkLog(
								error = SdkLog.Error(text = "${sdkName}  ${e.message.orEmpty()}"),
								eventName = AdEvent.EXCEPTION.value
							)
						)
					}
				},
			)

			logService?.log(
				SdkLog(
					eventName = AdEvent.START.value,
				),
			)
			InitResult
		}
	}


	fun init(
		context: Context,
		initParams: InitParams,
		callback: (InitResult) -> Unit,
	) {
		scope.launch {
			callback(initInBackground(context, initParams))
		}
	}

	fun isInitialized(): Boolean {
		return SdkHolder.sdk != null
	}

}
