/*
 * Adds the flavor key to the locale default before it serves as the base class's fallback. The raw
 * flavor string is mapped through LanguageMappings.flavorKey, and a value with no mapping fails
 * the fallback.
 */
package app.core.repository;

import app.common.utils.LanguageMappings;
import app.core.language.LanguageCombinationDefaults;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.util.Locale;

/** Language combination repository whose locale based default carries the configured flavor. */
public class FlavorLanguageCombinationRepository extends BaseLanguageCombinationRepository {

    private final String flavor;

    FlavorLanguageCombinationRepository(LocaleProvider localeProvider, LanguageCacheStore cacheProvider, AuthRepository authRepository, LanguageCombinationDataSource dataSource, String flavor) {
        super(localeProvider, cacheProvider, authRepository, dataSource);
        this.flavor = flavor;
    }

    @Override
    protected MaybeSource<ApiLanguageCombination> createSource(Locale locale) {
        // resolveFlavorKey runs inside the callable, so an unmapped flavor surfaces as an error of
        // this Maybe on subscription. Because base get() uses it as the fallback, that error
        // reaches the caller.
        return Maybe.fromCallable(() -> LanguageCombinationDefaults.forLocale(locale).withFlavor(resolveFlavorKey()));
    }

    private String resolveFlavorKey() {
        String mappedFlavor = LanguageMappings.flavorKey(flavor);
        // Checked on every subscription rather than in the constructor, so a repository with an
        // unmapped flavor builds fine and fails only once the locale default is needed.
        if (mappedFlavor == null) {
            throw new IllegalArgumentException("This OLA cannot handle flavor: " + flavor);
        }
        return mappedFlavor;
    }
}
