/*
 * Ping service that delegates to a Loader and asks for a load with force false.
 */
package ping

import app.loader.Loader

class PingServiceImpl(private val pingEventWebService: Loader) : PingService {
    override suspend fun ping(): Any? = pingEventWebService.load(false)
}
