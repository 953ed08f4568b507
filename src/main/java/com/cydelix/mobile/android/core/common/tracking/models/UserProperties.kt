package com.cydelix.mobile.android.core.common.tracking.models

/**
 * A property of the user that analytics keeps with every later event.
 */
data class UserProperty(val name: String, val value: String?)

object UserProperties {
    @JvmStatic
    fun learnLanguage(languageCode: String?) = UserProperty("learn_language", languageCode)

    @JvmStatic
    fun displayLanguage(languageCode: String?) = UserProperty("display_language", languageCode)
}
