/*
 * Rewrites a WorkSpec so that, on devices below API 26, qualifying work runs through
 * ConstraintTrackingWorker with the real worker class stored in its input data.
 */
package app.net

import android.os.Build
import androidx.work.Data
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.model.WorkSpec

fun withConstraintTrackingWorker(workSpec: WorkSpec): WorkSpec {
    val cs = workSpec.constraints
    val className = workSpec.workerClassName
    var out = workSpec
    // Skips specs already wrapped, and rewrites only when cs.f() or cs.i() holds; otherwise the
    // spec is returned unchanged.
    if (className != ConstraintTrackingWorker::class.java.name &&
        (cs.f() || cs.i())
    ) {
        // Keep the original worker class name in the input data.
        val newInput = Data.Builder()
            .putAll(workSpec.input)
            .e("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", className)
            .build()

        out = workSpec.copy(
            workerClassName = ConstraintTrackingWorker::class.java.name,
            input = newInput
        )
    }
    return out
}

fun ensureCompatibleWorkSpec(
    schedulers: List<*>,
    workSpec: WorkSpec,
): WorkSpec {
    // On API 26 and above the spec passes through untouched.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        withConstraintTrackingWorker(workSpec)
    } else workSpec
}
