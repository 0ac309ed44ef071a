/*
 * Builds a BidContext from user data, any of which may be null; the result may itself be null.
 */
package app.context.config

import fenvavex.request.BidContext

interface ContextProvider {
    suspend fun buildPayload(userKey: String?, age: Int?, gender: String?, interests: List<String>?): BidContext?
}
