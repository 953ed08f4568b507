/*
 * Once a language combination is selected, stores its learn language as the view model's language
 * code and then shows a page chosen by the funnel source.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.domain.tracking.FunnelEvents

internal class SaveLanguageAndContinue(
    private val viewModel: FunnelQuestionnaireViewModelImpl,
    private val source: FunnelEvents.Source
) {

    fun onLanguageSelected(combination: ApiLanguageCombination) {
        combination
            .learnLanguage
            .apply {
                viewModel.languageCode = this
                // The APPSTORE source leads to page 3 and every other source to page 4; the code
                // is assigned before showPage runs.
                viewModel.showPage(
                    if (source == FunnelEvents.Source.APPSTORE) 3
                    else 4
                )
            }
    }

}
