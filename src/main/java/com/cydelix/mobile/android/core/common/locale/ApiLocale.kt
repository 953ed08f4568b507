package com.cydelix.mobile.android.core.common.locale

import java.util.Locale

/**
 * The locale as the backend takes it: the language, then the country if there is one ("en-US").
 */
fun Locale.toApiLocale(): String = if (country.isEmpty()) language else "$language-$country"
