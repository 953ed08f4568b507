package app.core.language

import app.common.utils.LanguageMappings
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import java.util.Locale

/** The language combination of a learner who has chosen none yet. */
object LanguageCombinationDefaults {

    /** Texts in the language of [locale], which is the native language; learns English, or French for English speakers. */
    @JvmStatic
    fun forLocale(locale: Locale): ApiLanguageCombination {
        val nativeLanguage = LanguageMappings.alpha3(locale.language)
        return ApiLanguageCombination(
            locale.toString(), locale.language, nativeLanguage,
            if (nativeLanguage == "ENG") "FRA" else "ENG"
        )
    }
}
