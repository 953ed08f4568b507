package com.cydelix.mobile.android.core.presentation.util.rx

import io.reactivex.SingleTransformer
import platform.kit.mobile.core.app.common.util.observable.ObservableValue

object ObservableValueActions {
    /**
     * On an error, tells the observers of [value] the value it holds again, so that a screen
     * waiting for a new one shows what it has.
     */
    @JvmStatic
    fun <T> of(value: ObservableValue<*>): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.doOnError { value.refresh() } }
}
