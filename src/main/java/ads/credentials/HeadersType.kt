/*
 * log() returns at once and does its work in a coroutine on the IO dispatcher, under a
 * SupervisorJob so one failed launch does not cancel later ones. Each launch saves the entry,
 * loads up to BATCH_SIZE stored logs and sends them through statSender.
 */
package ads.credentials

import ads.credentials.SdkLogRepository.SdkLogDataLoadSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The SDK's log service: each log is kept in the log store, and once a full batch is stored it is
 * sent to the stat endpoint; a batch that fails to send goes back to the store.
 */
class HeadersType internal constructor(
    private val statSender: ListInvoker,
    private val repository: SdkLogRepository,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Concurrent log() calls run their save, load and send one after another.
     */
    private val mutex = Mutex()

    fun log(sdkLog: SdkLog) {
        scope.launch {
            mutex.withLock {
                repository.saveLogs(listOf(sdkLog))
                val batch = repository.loadLogs(BATCH_SIZE)
                // Only an SdkLogDataLoadSuccess is sent. On WebServiceFailure the same logs are
                // saved back for a later try.
                if (batch is SdkLogDataLoadSuccess && statSender.invoke(batch.logs) is WebServiceFailure) {
                    repository.saveLogs(batch.logs)
                }
            }
        }
    }

    internal companion object {
        const val BATCH_SIZE = 5
    }
}
