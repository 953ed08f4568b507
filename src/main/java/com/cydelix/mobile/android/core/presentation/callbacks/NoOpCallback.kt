/*
 * Shared singleton zero-argument callback with an empty body, so invoking it has no effect.
 */
package com.cydelix.mobile.android.core.presentation.callbacks

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
        /* no op */
    }
}
