package com.cydelix.mobile.android.core.presentation.alerts

/**
 * A screen that takes the back presses it can handle itself, e.g. to return to its earlier step.
 */
interface BackPressHandler {
    /** False when the screen leaves the back press to the path manager. */
    fun onBackPressed(): Boolean
}
