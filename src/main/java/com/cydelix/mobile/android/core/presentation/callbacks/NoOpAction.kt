/*
 * Shared singleton zero-argument function that does nothing when it is invoked.
 */
package com.cydelix.mobile.android.core.presentation.callbacks

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        /* no op */
    }
}
