package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiClientConfig
import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import io.reactivex.functions.Consumer

/**
 * RxJava Consumer used to get notified when a call succeeds.  Used to report
 * the success of a performance trace.
 */
internal class TraceSuccessConsumer<T>(private val trace: PerformanceTrace) :
        Consumer<ApiClientConfig> {
    override fun accept(apiClientConfig: ApiClientConfig) {
        // The attribute is set before stop() so it is on the trace being finished; the config
        // value is ignored.
        trace.putAttribute("trace_finished_at", "call_succeeded")
        trace.stop()
    }
}
