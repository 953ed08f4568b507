/*
 * Maps every Throwable to false, so an RxJava error can become a plain false result.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import io.reactivex.functions.Function

internal object ErrorToFalseMapper : Function<Throwable, Boolean> {

    override fun apply(throwable: Throwable): Boolean = mapErrorToFalse(throwable)

    fun mapErrorToFalse(error: Throwable): Boolean = false
}
