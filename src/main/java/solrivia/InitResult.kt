package solrivia

/** The SDK has started (with the loaded credentials or, failing them, the default config). */
object InitResult
