package com.shared.mobile.android.common.extensions.callbacks

/**
 * A source that calls back once: on success or on error.
 */
interface SubscriberCallbacks {
    fun onSuccess(callback: () -> Unit)

    fun onError(callback: () -> Unit)
}
