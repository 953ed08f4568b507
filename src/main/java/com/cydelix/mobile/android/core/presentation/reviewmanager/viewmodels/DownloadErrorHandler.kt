/*
 * Handles a failed download for the review manager view model. It updates the current error state
 * with callbacks built from the error, then always turns loading off.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import com.cydelix.mobile.android.core.presentation.base.callbacks.ErrorCallbacks
import io.reactivex.functions.Consumer

class DownloadErrorHandler(val viewModel: ReviewManagerViewModelImpl) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // If errorState holds null, no error state is written and only loading is cleared.
        viewModel.errorState.get()?.let {
            // Resets the first and fourth flags and attaches the error callbacks
            viewModel.errorState.set(it.copy(isLoading = false, isRetrying = false,
                    callbacks = ErrorCallbacks.create(error, ErrorHideAction(this, error))))
        }
        viewModel.loading.set(false)
    }
}
