package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * RxJava Consumer used to get notified when a call starts.  Used to report
 * the start of a performance trace.
 */
internal class TraceStartConsumer<T>(private val trace: PerformanceTrace) :
        Consumer<Disposable> {
    /**
     * Runs on subscribe, so the timing covers the whole call, not just the response.
     */
    override fun accept(disposable: Disposable) {
        trace.start()
    }
}
