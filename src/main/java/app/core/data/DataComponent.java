/*
 * A component interface whose one accessor hands out the LocaleProvider.
 */
package app.core.data;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;

public interface DataComponent {
    LocaleProvider getLocaleProvider();
}
