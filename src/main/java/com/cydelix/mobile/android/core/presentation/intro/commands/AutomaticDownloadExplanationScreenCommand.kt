/*
 * One action taking no arguments and returning nothing; implementations supply it.
 */
package com.cydelix.mobile.android.core.presentation.intro.commands

interface AutomaticDownloadExplanationScreenCommand {
    fun execute()
}
