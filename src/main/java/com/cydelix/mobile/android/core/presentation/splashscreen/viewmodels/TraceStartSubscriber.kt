package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * RxJava Consumer used to get notified when a call starts.  Used to report
 * the start of a performance trace.
 */
internal class TraceStartSubscriber<T>(private val trace: PerformanceTrace) :
        Consumer<Disposable> {
    /**
     * Same behaviour as TraceStartConsumer: the trace starts when the subscription is made, before
     * any result.
     */
    override fun accept(disposable: Disposable) {
        trace.start()
    }
}
