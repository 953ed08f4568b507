package com.cydelix.mobile.android.core.presentation.results.handlers

import android.content.Intent
import com.cydelix.mobile.android.core.presentation.alerts.PathManager

/**
 * Hands the results of activities that a screen started through its host activity to the screen
 * shown at that time.
 */
class ScreenResultHandler(private val pathManager: PathManager) : ActivityResultHandler {
    @Suppress("DEPRECATION")
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pathManager.currentScreen?.onActivityResult(requestCode, resultCode, data)
    }
}
