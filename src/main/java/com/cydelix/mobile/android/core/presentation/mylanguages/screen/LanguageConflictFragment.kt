/*
 * newInstance stores an alpha-2 language code in the arguments. onViewCreated turns that code into
 * its display name in the device's default locale and formats it into language_conflict_message on
 * the info_message view.
 */
package com.cydelix.mobile.android.core.presentation.mylanguages.screen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.fr.R
import java.util.Locale

/**
 * Tells that the content asked for is in another learn language than the one chosen.
 */
class LanguageConflictFragment : InfoScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, "de" shows as "German" on an English device. The !! throws if the argument
        // is missing.
        val language = Locale(requireArguments().getString(LANGUAGE)!!).displayLanguage
        view.findViewById<TextView>(R.id.info_message)!!.text = getString(R.string.language_conflict_message, language)
    }

    companion object {
        private const val LANGUAGE = "language"

        @JvmStatic
        fun newInstance(chosenLanguageAlpha2: String) =
            create(LanguageConflictFragment(), R.string.language_conflict_title, R.string.language_conflict_title).apply {
                // requireArguments throws unless create has already attached an arguments bundle.
                requireArguments().putString(LANGUAGE, chosenLanguageAlpha2)
            }
    }
}
