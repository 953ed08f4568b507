/*
 * Builds a context whose resources use the locale from LocaleProvider. The technique is chosen by
 * the SDK level that DeviceInfo reports, and the resulting context is wrapped in this class.
 */
package app.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import app.core.lesson.DeviceInfo;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    private LocaleContextWrapper(final Context base) {
        super(base);
    }

    public static LocaleContextWrapper wrap(final Context context,
                                            final DeviceInfo deviceInfo,
                                            final LocaleProvider localeProvider) {
        final Locale lang = localeProvider.getLocale();
        final Context newContext = applyLocale(context, lang, deviceInfo);
        return new LocaleContextWrapper(newContext);
    }

    private static void setLocaleInConfig(final Context context, final Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    private static Context applyLocale(final Context context, final Locale locale, final DeviceInfo deviceInfo) {
        // Below API 24 the existing context's resources are updated in place and the same context
        // is returned; from API 24 on, a new configuration context is created instead.
        if (deviceInfo.sdkVersion() < Build.VERSION_CODES.N) {
            setLocaleInConfig(context, locale);
            return context;
        } else {
            return createLocaleContext(context, locale);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(final Context context, final Locale locale) {
        // The list holds just the chosen locale, so that locale alone sets the configuration's
        // locales.
        LocaleList localeList = new LocaleList(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocales(localeList);
        // The returned context, not the original, carries the locale, which is why wrap uses the
        // return value.
        return context.createConfigurationContext(configuration);
    }
}
