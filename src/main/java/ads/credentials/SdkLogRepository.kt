/*
 * Contract for saving logs and loading logs by size. Each call reports either success or failure
 * with an error string through its sealed result type.
 */
package ads.credentials

internal interface SdkLogRepository {

    suspend fun saveLogs(logs: List<SdkLog>): LogSaveResult

    suspend fun loadLogs(size: Int): LogDataResult

    sealed class LogSaveResult

    object LogSaveSuccess : LogSaveResult()

    data class SdkLogSaveFailure(val error: String) : LogSaveResult()

    sealed class LogDataResult

    data class SdkLogDataLoadSuccess(val logs: List<SdkLog>) : LogDataResult()

    data class SdkLogDataLoadFailure(val error: String) : LogDataResult()

}
