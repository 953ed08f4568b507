/*
 * Dagger factory that builds a RecordRepository from five dependencies: a String-keyed cache of
 * CachedRecord values, the RecordService, the RecordSyncService, TrackingSettings and the
 * RecordDao. Each get() asks every provider for its instance and constructs a new repository. The
 * factory holds nothing between calls beyond the providers, and create() is a static wrapper over
 * the constructor.
 */
package app.core.repository;

import app.common.time.TrackingSettings;
import app.data.api.RecordService;
import app.data.api.RecordSyncService;
import app.data.cache.Cache;
import app.data.db.dao.RecordDao;
import app.data.model.cached.CachedRecord;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordRepositoryFactory implements Factory<RecordRepository> {
  private final Provider<Cache<String, CachedRecord>> cacheProvider;

  private final Provider<RecordService> recordServiceProvider;

  private final Provider<RecordSyncService> recordSyncServiceProvider;

  private final Provider<TrackingSettings> trackingSettingsProvider;

  private final Provider<RecordDao> recordDaoProvider;

  public RecordRepositoryFactory(Provider<Cache<String, CachedRecord>> cacheProvider, Provider<RecordService> recordServiceProvider, Provider<RecordSyncService> recordSyncServiceProvider, Provider<TrackingSettings> trackingSettingsProvider, Provider<RecordDao> recordDaoProvider) {
    this.cacheProvider = cacheProvider;
    this.recordServiceProvider = recordServiceProvider;
    this.recordSyncServiceProvider = recordSyncServiceProvider;
    this.trackingSettingsProvider = trackingSettingsProvider;
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public RecordRepository get() {
    // Providers are read left to right in constructor order: cache, record service, sync service,
    // tracking settings, then the DAO. A provider that throws stops construction before later ones
    // are asked.
    return new RecordRepository(cacheProvider.get(), recordServiceProvider.get(), recordSyncServiceProvider.get(), trackingSettingsProvider.get(), recordDaoProvider.get());
  }

  public static RecordRepositoryFactory create(Provider<Cache<String, CachedRecord>> cacheProvider, Provider<RecordService> recordServiceProvider, Provider<RecordSyncService> recordSyncServiceProvider, Provider<TrackingSettings> trackingSettingsProvider, Provider<RecordDao> recordDaoProvider) {
    return new RecordRepositoryFactory(cacheProvider, recordServiceProvider, recordSyncServiceProvider, trackingSettingsProvider, recordDaoProvider);
  }
}
