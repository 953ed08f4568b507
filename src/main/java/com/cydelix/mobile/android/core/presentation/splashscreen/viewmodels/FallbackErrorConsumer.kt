package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Consumer

/**
 * FallbackErrorConsumer used to handle the failure case getting a new token for a session.
 * In that case we call the login error handler with the original throwable.
 */
internal class FallbackErrorConsumer<T>(
        private val handler: SessionErrorConsumer<*>,
        private val throwable: Throwable
) : Consumer<Throwable> {
    /**
     * tokenError is dropped, and the user sees the original login failure. The auto login trace is
     * closed as errored first.
     */
    override fun accept(tokenError: Throwable) {
        handler.viewModel.autoLoginTrace?.let { trace ->
            trace.putAttribute("trace_finished_at", "call_errored")
            trace.stop()
        }
        handler.viewModel.handleLoginError(throwable)
    }
}
