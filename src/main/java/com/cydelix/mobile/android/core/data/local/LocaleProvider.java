package com.cydelix.mobile.android.core.data.local;

import java.util.Locale;

/**
 * The locale the app shows its texts in. Implemented by LanguageCombinationDataSource.
 */
public interface LocaleProvider {

    Locale getLocale();
}
