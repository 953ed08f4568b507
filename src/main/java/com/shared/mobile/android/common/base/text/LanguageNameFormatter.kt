package com.shared.mobile.android.common.base.text

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Fills a text's placeholders with the names of the languages of the given codes, in the app's
 * language.
 */
object LanguageNameFormatter {
    fun format(context: Context, template: String, vararg codes: String): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
        return String.format(locale, template, *codes.map { Locale(it.lowercase()).getDisplayLanguage(locale) }.toTypedArray())
    }
}
