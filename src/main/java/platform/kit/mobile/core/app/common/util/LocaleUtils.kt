package platform.kit.mobile.core.app.common.util

import java.util.Locale

object LocaleUtils {
    /** The locale's language code, e.g. "fr" for fr_FR. */
    @JvmStatic
    fun toLanguageCode(locale: Locale): String = locale.language
}
