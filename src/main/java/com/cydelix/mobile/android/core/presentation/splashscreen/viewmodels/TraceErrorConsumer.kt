package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import io.reactivex.functions.Consumer

/**
 * RxJava Consumer used to get notified when a call errors.  Used to report
 * the error of a performance trace.
 */
internal class TraceErrorConsumer<T>(private val trace: PerformanceTrace) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Same key as the success path, with a different value marking the errored outcome.
        trace.putAttribute("trace_finished_at", "call_errored")
        trace.stop()
    }
}
