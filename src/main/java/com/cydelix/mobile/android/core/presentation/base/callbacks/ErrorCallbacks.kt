package com.cydelix.mobile.android.core.presentation.base.callbacks

/** What a shown error offers: the [error] itself and [hide], which hides it. */
class ErrorCallbacks private constructor(val error: Throwable, val hide: () -> Unit) {
    companion object {
        @JvmStatic
        fun create(error: Throwable, hide: () -> Unit) = ErrorCallbacks(error, hide)
    }
}
