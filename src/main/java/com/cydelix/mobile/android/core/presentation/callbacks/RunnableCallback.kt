/*
 * Adapts an RxJava Action to a Kotlin function and runs the action on each call.
 */
package com.cydelix.mobile.android.core.presentation.callbacks

import io.reactivex.functions.Action

internal class RunnableCallback(private val runnable: Action) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
