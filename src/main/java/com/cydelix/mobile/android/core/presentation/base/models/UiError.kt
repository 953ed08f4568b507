package com.cydelix.mobile.android.core.presentation.base.models

/** An error a screen shows; the [DEFAULT] one shows nothing. */
data class UiError(val throwable: Throwable? = null) {
    val isVisible get() = throwable != null

    companion object {
        @JvmField
        val DEFAULT = UiError()
    }
}
