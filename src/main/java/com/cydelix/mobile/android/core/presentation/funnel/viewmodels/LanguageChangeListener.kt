/*
 * Reports a display-language change to analytics, comparing the combination's display language
 * with the code of the locale given at construction and tagging the event with the onboarding
 * language selection source.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import java.util.Locale

internal class LanguageChangeListener(
    private val viewModel: FunnelLanguageSelectionViewModelImpl,
    private val locale: Locale
) {

    fun trackDisplayLanguageChange(combination: ApiLanguageCombination) {
        // Tracks an event only when the chosen display language differs from the locale's language
        // code.
        if (combination.displayLanguage != viewModel.localeUtils.toLanguageCode(locale)) {
            // Arguments go in the order previous code, new code, then the source label.
            viewModel.analyticsManager.trackDisplayLanguageChanged(
                viewModel.localeUtils.toLanguageCode(locale),
                combination.displayLanguage,
                "onboarding_language_selection"
            )
        }
    }
}
