/*
 * Command contract for showing an alert dialog: callers pass an Args value describing the dialog
 * and get nothing back.
 */
package com.cydelix.mobile.android.core.presentation.alerts

import com.cydelix.mobile.android.core.common.command.NoReturnCommand

interface DisplayAlertCommand : NoReturnCommand<DisplayAlertCommand.Args> {
    /**
     * Every field has a default, so callers set only what they need: blank texts, no button
     * labels, not cancellable, and callbacks that do nothing.
     */
    data class Args(
        val title: String = "",
        val message: String = "",
        val positiveButtonLabel: String? = null,
        val negativeButtonLabel: String? = null,
        val cancellable: Boolean = false,
        val positiveButtonCallback: () -> Unit = NoOpAlertPositive,
        val negativeButtonCallback: () -> Unit = NoOpAlertNegative
    )
}
