/*
 * Implements ParamsProvider with no body of its own, keeping a Context and the device and app data
 * services as private constructor properties.
 */
package app.provider2

import ads.bid.AppDataService
import ads.bid.DeviceDataService
import android.content.Context
import params.ParamsProvider

class ContactSyncService(
    private val context: Context,
    private val deviceDataService: DeviceDataService,
    private val appDataService: AppDataService,
) : ParamsProvider
