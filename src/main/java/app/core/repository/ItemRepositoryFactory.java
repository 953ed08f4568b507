/*
 * Dagger factory that wraps a String-keyed cache of CachedItem values, taken from its provider on
 * each get() call, in a new ItemRepository. create() simply calls the constructor.
 */
package app.core.repository;

import app.data.cache.Cache;
import app.data.model.cached.CachedItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemRepositoryFactory implements Factory<ItemRepository> {
  private final Provider<Cache<String, CachedItem>> cacheProvider;

  public ItemRepositoryFactory(Provider<Cache<String, CachedItem>> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ItemRepository get() {
    return new ItemRepository(cacheProvider.get());
  }

  public static ItemRepositoryFactory create(Provider<Cache<String, CachedItem>> cacheProvider) {
    return new ItemRepositoryFactory(cacheProvider);
  }
}
