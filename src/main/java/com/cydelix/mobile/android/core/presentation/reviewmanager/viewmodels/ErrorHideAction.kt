/*
 * Callback attached to a download error. Invoking it hides the error on the view model, reached
 * through the given DownloadErrorHandler.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

class ErrorHideAction(private val handler: DownloadErrorHandler, @Suppress("UNUSED_PARAMETER") private val throwable: Throwable) : () -> Unit {
    override fun invoke() {
        dismissError()
    }

    private fun dismissError() {
        handler.viewModel.hideError()
    }
}
