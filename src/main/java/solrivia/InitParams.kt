package solrivia

import ads.credentials.SdkPlatform

/**
 * Parameters passed to SolriviaSdk initialization; sdkPlugin goes to CredentialsLoader.
 */
data class InitParams(
	val sdkPlugin: SdkPlatform,
)
