package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model

/**
 * The settings' premium section: hidden, or shown with its [details] text and the way to buy.
 */
data class PremiumState(val isHidden: Boolean, val details: String = "")
