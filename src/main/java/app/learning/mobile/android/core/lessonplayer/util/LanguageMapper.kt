package app.learning.mobile.android.core.lessonplayer.util

import app.common.utils.LanguageMappings
import java.util.Locale

/** Between the app's language codes (ISO 639-1, e.g. "fr" or "fr_FR") and the backend's (ISO 639-2, e.g. "FRA"). */
class LanguageMapper {

    fun toAlpha3(locale: String): String = LanguageMappings.alpha3(locale.substringBefore('_'))

    /** The code itself when no ISO 639-1 language has it. */
    fun toAlpha2(alpha3: String): String =
        Locale.getISOLanguages().firstOrNull { LanguageMappings.alpha3(it).equals(alpha3, true) } ?: alpha3
}
