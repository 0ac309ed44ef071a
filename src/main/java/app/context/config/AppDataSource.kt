/*
 * Synchronously returns a ContextAppExt from the request model.
 */
package app.context.config

import fenvavex.request.ContextAppExt

interface AppDataSource {
    fun loadSdkInfo(): ContextAppExt
}
