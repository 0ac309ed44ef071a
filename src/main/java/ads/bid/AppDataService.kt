/*
 * Gives AppData synchronously, unlike DeviceDataService.collect, which suspends.
 */
package ads.bid

interface AppDataService {
    fun getAppData(): AppData
}
