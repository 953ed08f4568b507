/*
 * Once a language combination is saved, copies its learn language into the view model's language
 * code and then always shows page 4.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination

internal class SaveLanguageThenNext(private val viewModel: FunnelQuestionnaireViewModelImpl) {

    fun onLanguageSaved(combination: ApiLanguageCombination) {
        combination
            .learnLanguage
            .apply {
                viewModel.languageCode = this
                viewModel.showPage(4)
            }
    }

}
