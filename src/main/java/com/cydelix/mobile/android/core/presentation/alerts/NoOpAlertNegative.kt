/*
 * Default negative-button callback for alert arguments, doing nothing when invoked.
 */
package com.cydelix.mobile.android.core.presentation.alerts

internal object NoOpAlertNegative : () -> Unit {
    override fun invoke() {
        /* no op */
    }
}
