package com.cydelix.mobile.android.core.presentation.common.navigation

/** Opens the screen that the params ask for. */
fun interface ScreenNavigator {
    fun navigate(params: ScreenParams)
}
