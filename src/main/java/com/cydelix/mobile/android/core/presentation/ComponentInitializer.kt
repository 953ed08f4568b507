package com.cydelix.mobile.android.core.presentation

import com.cydelix.mobile.android.core.data.local.LocaleProvider
import java.util.Locale

/**
 * Makes the app's display language the default locale of the process, so that the parts that no
 * activity wraps (notifications, formats) use it too.
 */
class ComponentInitializer(private val localeProvider: LocaleProvider) {
    fun initialize(application: BaseApplication) {
        Locale.setDefault(localeProvider.locale)
    }
}
