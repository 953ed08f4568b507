package com.cydelix.mobile.android.core.presentation.utils.rx

import androidx.databinding.ObservableField
import com.cydelix.mobile.android.core.presentation.base.models.UiError
import io.reactivex.SingleTransformer

object UiErrorHandler {
    /** On an error, shows it in [uiError] and hands it to [fallback]; the error goes on downstream. */
    @JvmStatic
    fun <T> create(uiError: ObservableField<UiError>, fallback: (Throwable) -> Unit): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.doOnError { uiError.set(UiError(it)); fallback(it) } }
}
