package com.cydelix.mobile.android.core.presentation.common.navigation

enum class ScreenMode {
    FULL_SCREEN
}

/**
 * How a screen is shown.
 */
data class ScreenParams(val mode: ScreenMode)
