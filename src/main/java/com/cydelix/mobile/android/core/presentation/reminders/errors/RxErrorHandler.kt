package com.cydelix.mobile.android.core.presentation.reminders.errors

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

object RxErrorHandler {
    /**
     * Errors that no subscriber could take are logged (the cause of an undeliverable one) instead
     * of crashing the app.
     */
    @JvmStatic
    fun create(): Consumer<Throwable> = Consumer { error ->
        val cause = if (error is UndeliverableException && error.cause != null) error.cause!! else error
        Timber.w(cause, "Undeliverable Rx error")
    }
}
