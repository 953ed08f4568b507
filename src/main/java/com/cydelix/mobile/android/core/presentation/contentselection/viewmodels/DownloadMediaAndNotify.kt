/*
 * Unpacks an AlphabetAndTutorial and passes its tutorial and its alphabet, in that order, to the
 * view model's downloadMediaAndNotifyListeners.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

internal class DownloadMediaAndNotify(private val viewModel: ReviewContentTypeSelectionViewModelImpl) : (AlphabetAndTutorial) -> Unit {
    override fun invoke(alphabetAndTutorial: AlphabetAndTutorial) {
        viewModel.downloadMediaAndNotifyListeners(alphabetAndTutorial.tutorial, alphabetAndTutorial.alphabet)
    }
}
