package com.cydelix.mobile.android.core.presentation.base.tracing

import com.cydelix.mobile.android.performance.trace.PerformanceTrace

/**
 * Stops the trace, recording where it finished.
 */
fun PerformanceTrace.stopTrace(finishedAt: String) {
    putAttribute("trace_finished_at", finishedAt)
    stop()
}
