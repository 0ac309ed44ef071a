package ads.credentials

/**
 * The device and SDK identity sent with every credentials and stat request.
 */
data class Credentials(
    val platform: String,
    val plugin: String,
    val mediationSource: String,
    val version: String,
    val bundle: String,
    val adid: String?,
    val userAgent: String?,
    val userId: String,
)
