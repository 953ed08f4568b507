package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject

/**
 * SessionErrorConsumer used to get notified when the login fails.  Without a token,
 * we ask the main activity for a new token to try again.  If that fails, or a token
 * was already given, we call the ending error handler function.
 */
internal class SessionErrorConsumer<T>(val viewModel: SplashViewModelImpl, val token: String?) :
        Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Without a token yet, try to get a new one, otherwise
        // call the final error.
        if (token == null) {
            // singleOrError needs exactly one valid message before the stream completes; none or
            // several go to FallbackErrorConsumer.
            val disposable = viewModel.mainActivity.jsonMessages()
                    .filter(JsonValidPredicate<JSONObject>(this))
                    .singleOrError()
                    .subscribe(TokenConsumer<JSONObject>(this), FallbackErrorConsumer<Throwable>(this, throwable))
            // Tied to the view model's disposables, so the wait for a token ends with it.
            disposable.addTo(viewModel.disposables)
        } else {
            viewModel.autoLoginTrace?.let { trace ->
                trace.putAttribute("trace_finished_at", "call_errored")
                trace.stop()
            }
            viewModel.handleLoginError(throwable)
        }
    }

}
