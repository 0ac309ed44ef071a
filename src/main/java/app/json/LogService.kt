package app.json

interface LogService {
    fun log(logEvent: LogEvent)
}
