package com.cydelix.mobile.android.core.presentation.alerts

/**
 * Goes back one screen. execute returns false when there is no screen to go back to.
 */
class GoBackCommand(private val pathManager: PathManager) {
    fun execute(): Boolean = pathManager.goBack()
}
