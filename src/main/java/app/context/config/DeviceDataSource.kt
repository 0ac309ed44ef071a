/*
 * Suspends to collect a ContextDeviceExt for the request context.
 */
package app.context.config

import fenvavex.request.ContextDeviceExt

interface DeviceDataSource {
    suspend fun collectDeviceInfo(): ContextDeviceExt
}
