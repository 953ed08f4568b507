/*
 * Language combination repository whose fallback is the default combination for the current
 * locale, taken from LanguageCombinationDefaults with no further change.
 */
package app.core.repository;

import app.core.language.LanguageCombinationDefaults;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.util.Locale;

public class DefaultLanguageCombinationRepository extends BaseLanguageCombinationRepository {

    DefaultLanguageCombinationRepository(LocaleProvider localeProvider, LanguageCacheStore cacheProvider, AuthRepository authRepository, LanguageCombinationDataSource dataSource) {
        super(localeProvider, cacheProvider, authRepository, dataSource);
    }

    @Override
    protected MaybeSource<ApiLanguageCombination> createSource(Locale locale) {
        // Maybe.fromCallable runs forLocale on each subscription. A null result completes the
        // Maybe empty, and a thrown exception becomes its error.
        return Maybe.fromCallable(() -> LanguageCombinationDefaults.forLocale(locale));
    }
}
