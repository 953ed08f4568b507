/*
 * Command contract whose display argument carries only the chosen language's alpha-2 code.
 */
package com.cydelix.mobile.android.core.presentation.languageconflict

import com.cydelix.mobile.android.core.common.command.Command

interface ConflictScreenCommand : Command<ConflictScreenCommand.Args> {
    data class Args(val chosenLanguageAlpha2: String)
}
