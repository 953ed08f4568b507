package com.cydelix.mobile.android.core.presentation.alerts

/**
 * Default positive-button callback for alert arguments, doing nothing when invoked.
 */
internal object NoOpAlertPositive : () -> Unit {
    override fun invoke() {
        /* no op */
    }
}
