/*
 * Dagger factory for DefaultLanguageCombinationRepository, kept in this package because that
 * constructor is package-private. get() reads the locale provider, language cache store, auth
 * repository and language combination data source from their providers and passes them in the
 * constructor's order, building a new repository each time.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultLanguageCombinationRepositoryFactory implements Factory<DefaultLanguageCombinationRepository> {
  /**
   * Holds a Provider of LocaleProvider, not the LocaleProvider itself, and get() unwraps it.
   */
  private final Provider<LocaleProvider> localeProvider;

  private final Provider<LanguageCacheStore> cacheStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LanguageCombinationDataSource> dataSourceProvider;

  public DefaultLanguageCombinationRepositoryFactory(Provider<LocaleProvider> localeProvider, Provider<LanguageCacheStore> cacheStoreProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LanguageCombinationDataSource> dataSourceProvider) {
    this.localeProvider = localeProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DefaultLanguageCombinationRepository get() {
    // Each repository built here owns its own PublishSubject from the base class, so observers of
    // one instance do not see combinations fetched through another.
    return new DefaultLanguageCombinationRepository(localeProvider.get(), cacheStoreProvider.get(), authRepositoryProvider.get(), dataSourceProvider.get());
  }

  public static DefaultLanguageCombinationRepositoryFactory create(Provider<LocaleProvider> localeProvider, Provider<LanguageCacheStore> cacheStoreProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LanguageCombinationDataSource> dataSourceProvider) {
    return new DefaultLanguageCombinationRepositoryFactory(localeProvider, cacheStoreProvider, authRepositoryProvider, dataSourceProvider);
  }
}
