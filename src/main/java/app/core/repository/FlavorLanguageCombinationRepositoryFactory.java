/*
 * Dagger factory for FlavorLanguageCombinationRepository, kept in this package because that
 * constructor is package-private. On each get() it takes the locale provider, language cache
 * store, auth repository, language combination data source and flavor string from their providers
 * and builds a new repository with them.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlavorLanguageCombinationRepositoryFactory implements Factory<FlavorLanguageCombinationRepository> {
  private final Provider<LocaleProvider> localeProvider;

  private final Provider<LanguageCacheStore> cacheStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LanguageCombinationDataSource> dataSourceProvider;

  /**
   * Plain String provider for the flavor. The repository maps the value only when its locale
   * default is subscribed, so a value with no mapping is not caught here.
   */
  private final Provider<String> flavorProvider;

  public FlavorLanguageCombinationRepositoryFactory(Provider<LocaleProvider> localeProvider, Provider<LanguageCacheStore> cacheStoreProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LanguageCombinationDataSource> dataSourceProvider, Provider<String> flavorProvider) {
    this.localeProvider = localeProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.flavorProvider = flavorProvider;
  }

  @Override
  public FlavorLanguageCombinationRepository get() {
    // A new repository is built per call, each with its own PublishSubject, so combination
    // broadcasts are separate per instance.
    return new FlavorLanguageCombinationRepository(localeProvider.get(), cacheStoreProvider.get(), authRepositoryProvider.get(), dataSourceProvider.get(), flavorProvider.get());
  }

  public static FlavorLanguageCombinationRepositoryFactory create(Provider<LocaleProvider> localeProvider, Provider<LanguageCacheStore> cacheStoreProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LanguageCombinationDataSource> dataSourceProvider, Provider<String> flavorProvider) {
    return new FlavorLanguageCombinationRepositoryFactory(localeProvider, cacheStoreProvider, authRepositoryProvider, dataSourceProvider, flavorProvider);
  }
}
