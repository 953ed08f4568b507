/*
 * Serves the language combination along three paths. get() reads the data source and falls back to
 * a subclass-built locale source. fetch() loads a combination remotely, caches its languages and
 * broadcasts it. observeCombinations() exposes that broadcast. Subclasses supply only
 * createSource, and the constructor stores dependencies for them to use.
 */
package app.core.repository;

import app.common.utils.LanguageMappings;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;

/** Base for the language combination repositories. Reads the combination from the data source and falls back to
 * the locale based source of {@link #createSource(Locale)}. Fetched combinations are stored and emitted to
 * observers. */
public abstract class BaseLanguageCombinationRepository implements LanguageCombinationSource {

    /**
     * PublishSubject keeps no replay, so observers see only combinations fetched after they
     * subscribe. Nothing in this class completes or errors it.
     */
    private final PublishSubject<ApiLanguageCombination> subject = PublishSubject.create();

    private final LocaleProvider localeSource;
    private final LanguageCacheStore cacheStore;
    protected final AuthRepository authRepository;
    protected final LanguageCombinationDataSource dataSource;

    BaseLanguageCombinationRepository(LocaleProvider localeSource, LanguageCacheStore cacheStore, AuthRepository authRepository, LanguageCombinationDataSource dataSource) {
        this.localeSource = localeSource;
        this.cacheStore = cacheStore;
        this.authRepository = authRepository;
        this.dataSource = dataSource;
    }

    @Override
    public Single<ApiLanguageCombination> fetch(ApiLanguageCombination languageCombination) {
        // doAfterSuccess pushes the result to observers after the Single's own subscriber has
        // received it. fetchFromRemote alone updates the cache but notifies nobody.
        return fetchFromRemote(languageCombination).doAfterSuccess(subject::onNext);
    }

    public Single<ApiLanguageCombination> fetchFromRemote(ApiLanguageCombination languageCombination) {
        return dataSource.fetch(languageCombination)
                         .map(data -> {
                             // Runs on every successful fetch before the value moves on, so
                             // cacheStore.store has been called by the time a subscriber receives
                             // the combination.
                             cacheStore.store(LanguageMappings.fromApi(data.getLanguages()));
                             return data;
                         });
    }

    @Override
    public Maybe<ApiLanguageCombination> get() {
        // The locale is read when get() is called, not at subscription, so a later locale change
        // is not seen by this Maybe. Both an empty result and an error from the data source switch
        // to this source, but errors from the fallback itself reach the subscriber.
        MaybeSource<ApiLanguageCombination> delegatedSource = createSource(localeSource.getLocale());

        // the locale based source is the fallback of the data source
        return dataSource.get()
                         .switchIfEmpty(delegatedSource)
                         .onErrorResumeNext(delegatedSource);
    }

    protected abstract MaybeSource<ApiLanguageCombination> createSource(Locale locale);

    @Override
    public Observable<ApiLanguageCombination> observeCombinations() {
        return subject;
    }
}
