package com.cydelix.mobile.android.core.presentation.legal.navigation

import platform.kit.mobile.core.app.content.legal.model.LegalPageType

/**
 * Opens a legal page (terms, privacy, imprint).
 */
interface LegalNavigator {
    fun open(type: LegalPageType)
}
