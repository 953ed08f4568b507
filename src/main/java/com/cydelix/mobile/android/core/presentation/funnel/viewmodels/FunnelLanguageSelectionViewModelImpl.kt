/*
 * Moves the funnel on from language selection by overriding the base view model's
 * onLanguageCombinationStored hook. Each call first hands the stored combination, with the locale
 * passed in, to a LanguageChangeListener for display-language tracking. It then runs the injected
 * questionnaire command.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.data.local.LocaleProvider
import com.cydelix.mobile.android.core.domain.tracking.FunnelEvents
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.domain.usecases.StoreLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItemProvider
import com.shared.mobile.android.common.base.commands.Command
import platform.kit.mobile.core.app.common.util.LocaleUtils
import java.util.Locale

/**
 * The first screen of a new user's funnel: the picked learn language is saved, a display language
 * that changes with it is tracked, and the questionnaire follows.
 */
class FunnelLanguageSelectionViewModelImpl(
    goBackCommand: GoBackCommand,
    localeProvider: LocaleProvider,
    localeUtils: LocaleUtils,
    languageDisplayItemProvider: LanguageDisplayItemProvider,
    getCurrentLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    storeLanguageCombinationUseCase: StoreLanguageCombinationUseCase,
    internal val analyticsManager: FunnelEvents,
    private val displayQuestionnaireScreenCommand: Command
) : FunnelLanguageSelectionViewModel(
    goBackCommand,
    localeProvider,
    localeUtils,
    languageDisplayItemProvider,
    getCurrentLanguageCombinationUseCase,
    storeLanguageCombinationUseCase
) {

    override fun onLanguageCombinationStored(combination: ApiLanguageCombination, previousLocale: Locale) {
        // A new LanguageChangeListener is built for each call from this view model and the locale
        // passed in, so nothing from an earlier call carries over.
        LanguageChangeListener(this, previousLocale).trackDisplayLanguageChange(combination)
        // This runs only after the tracking call returns without throwing. The command is
        // injected, so what it opens depends on how it was built.
        displayQuestionnaireScreenCommand.execute()
    }
}
