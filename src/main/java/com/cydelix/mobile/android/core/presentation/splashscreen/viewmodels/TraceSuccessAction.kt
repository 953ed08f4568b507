package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import io.reactivex.functions.Action

/**
 * RxJava Action used to get notified when a call succeeds.  Used to report
 * the success of a performance trace.
 */
internal class TraceSuccessAction(private val trace: PerformanceTrace) : Action {
    /**
     * Action variant for completions that carry no value, such as a Completable finishing.
     */
    override fun run() {
        trace.putAttribute("trace_finished_at", "call_succeeded")
        trace.stop()
    }
}
