package app.common.utils

import java.util.Locale

/** Between the backend's language codes (upper-case ISO 639-2, e.g. "FRA") and the app's (ISO 639-1, e.g. "fr"). */
object LanguageMappings {

    /** The app's codes of the backend's languages; codes without an ISO 639-1 twin are left out. */
    @JvmStatic
    fun fromApi(languages: List<String>): Set<String> =
        languages.mapNotNull { code -> Locale.getISOLanguages().firstOrNull { alpha3(it).equals(code, true) } }.toSet()

    /** The backend's code of the language an app flavor (ISO 639-1) teaches; null if the flavor is no language. */
    @JvmStatic
    fun flavorKey(flavor: String?): String? =
        if (flavor != null && flavor in Locale.getISOLanguages()) alpha3(flavor) else null

    @JvmStatic
    fun alpha3(language: String): String = Locale(language).isO3Language.uppercase(Locale.ROOT)
}
