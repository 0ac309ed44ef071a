/*
 * A SendEventService holding a Ktor HttpClient, with no members of its own.
 */
package eventweb

import io.ktor.client.HttpClient

class SendEventServiceImpl(private val httpClient: HttpClient) : SendEventService
