/*
 * One suspending getter that yields Credentials when awaited.
 */
package ads.credentials

/**
 * Supplies one value asynchronously, completing through the given continuation.
 */
interface ValueSupplier {
    suspend fun get(): Credentials
}
