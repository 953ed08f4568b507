/*
 * Declares an abstract view-model layer for language selection in the funnel that adds no members
 * of its own. It forwards its six constructor dependencies unchanged, in the same order, to
 * LanguageSelectionViewModel, so all of its behaviour comes from that base class and its concrete
 * subclasses.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.local.LocaleProvider
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.domain.usecases.StoreLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.base.viewmodels.LanguageSelectionViewModel
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItemProvider
import platform.kit.mobile.core.app.common.util.LocaleUtils

/**
 * The parameters are plain constructor arguments, not properties, so subclasses reach them only
 * through what the base class exposes; keep their order matched to the base constructor.
 */
abstract class FunnelLanguageSelectionViewModel constructor(
    goBackCommand: GoBackCommand,
    localeProvider: LocaleProvider,
    localeUtils: LocaleUtils,
    languageDisplayItemProvider: LanguageDisplayItemProvider,
    getCurrentLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    storeLanguageCombinationUseCase: StoreLanguageCombinationUseCase
) : LanguageSelectionViewModel(
    goBackCommand,
    localeProvider,
    localeUtils,
    languageDisplayItemProvider,
    getCurrentLanguageCombinationUseCase,
    storeLanguageCombinationUseCase
)
