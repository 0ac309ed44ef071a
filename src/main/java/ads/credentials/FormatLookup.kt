/*
 * Returns the first config named providerName and throws NoSuchElementException if none matches.
 */
package ads.credentials

private const val providerName = "Solrivia"

internal fun List<AdNetworkConfig>.findInHouseNetworkConfig(): AdNetworkConfig {
    return first { it.name == providerName }
}
