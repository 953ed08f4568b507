package com.cydelix.mobile.android.core.presentation.commands.display

import androidx.fragment.app.Fragment

/**
 * Opens a screen after the current one: back returns to it.
 */
interface DisplayScreenCommand {
    fun execute(screen: Fragment)
}
