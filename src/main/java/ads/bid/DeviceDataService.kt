/*
 * collect suspends to gather DeviceData, while getScreenSize answers at once with a pair of ints.
 */
package ads.bid

interface DeviceDataService {
    suspend fun collect(): DeviceData

    fun getScreenSize(): Pair<Int, Int>
}
