/*
 * Contract for sending one ping and returning whatever the ping call produces.
 */
package ping

interface PingService {
    suspend fun ping(): Any?
}
