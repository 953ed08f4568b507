/*
 * Dagger factory that builds a new EntryRepository from a String-keyed cache of CachedEntry values
 * and the EntryService. Both come from their providers at each get() call, and create() is a
 * static wrapper over the constructor.
 */
package app.core.repository;

import app.data.api.EntryService;
import app.data.cache.Cache;
import app.data.model.cached.CachedEntry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryRepositoryFactory implements Factory<EntryRepository> {
  private final Provider<Cache<String, CachedEntry>> cacheProvider;

  private final Provider<EntryService> serviceProvider;

  public EntryRepositoryFactory(Provider<Cache<String, CachedEntry>> cacheProvider, Provider<EntryService> serviceProvider) {
    this.cacheProvider = cacheProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EntryRepository get() {
    return new EntryRepository(cacheProvider.get(), serviceProvider.get());
  }

  public static EntryRepositoryFactory create(Provider<Cache<String, CachedEntry>> cacheProvider, Provider<EntryService> serviceProvider) {
    return new EntryRepositoryFactory(cacheProvider, serviceProvider);
  }
}
