/*
 * Shows the language conflict screen by building a LanguageConflictFragment for the chosen
 * language code, giving it slide transitions and handing it to PathManager to add.
 */
package com.cydelix.mobile.android.core.presentation.languageconflict

import android.transition.Slide
import android.view.Gravity
import com.cydelix.mobile.android.core.presentation.alerts.PathManager
import com.cydelix.mobile.android.core.presentation.mylanguages.screen.LanguageConflictFragment

class ConflictScreenCommandImpl(private val pathManager: PathManager) : ConflictScreenCommand {
    override fun display(args: ConflictScreenCommand.Args) {
        val view = LanguageConflictFragment.newInstance(args.chosenLanguageAlpha2)
        // Both transitions use the bottom edge, so the screen slides up in and back down out.
        view.enterTransition = Slide(Gravity.BOTTOM)
        view.exitTransition = Slide(Gravity.BOTTOM)
        pathManager.addFragment(view)
    }
}
