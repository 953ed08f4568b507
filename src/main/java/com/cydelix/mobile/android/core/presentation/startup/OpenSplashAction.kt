/*
 * Startup command that shows the splash screen by passing a new SplashScreen to the PathManager.
 */
package com.cydelix.mobile.android.core.presentation.startup

import com.cydelix.mobile.android.core.presentation.alerts.PathManager
import com.cydelix.mobile.android.core.presentation.splashscreen.screens.SplashScreen

class OpenSplashAction(
    private val pathManager: PathManager
): StartupAction {

    /**
     * Each call opens a new fragment instance.
     */
    override fun execute() {
        pathManager.openScreen(SplashScreen.create())
    }
}
