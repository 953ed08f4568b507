package shared.platform.android.app.core.ui.util

import java.util.Locale

object LocaleFormatter {
    /** The locale as the backend takes it, e.g. "fr-FR". */
    @JvmStatic
    fun format(locale: Locale): String = locale.toLanguageTag()
}
