/*
 * A factory that builds a new StatisticsStore on every get.
 */
package app.core.repository;

import app.data.statistics.StatisticsLocalSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds StatisticsStore from StatisticsLocalSource. StatisticsRepository
 * comes from StatisticsRepositoryFactoryImpl.
 */
public final class StatisticsStoreFactory implements Factory<StatisticsStore> {
  /**
   * Kept as a provider, so the source is resolved only when get runs.
   */
  private final Provider<StatisticsLocalSource> localSource;

  public StatisticsStoreFactory(Provider<StatisticsLocalSource> localSource) {
    this.localSource = localSource;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static StatisticsStoreFactory create(Provider<StatisticsLocalSource> localSource) {
    return new StatisticsStoreFactory(localSource);
  }

  @Override
  public StatisticsStore get() {
    // Each call asks the provider again, so the provider decides whether stores share one source.
    return new StatisticsStore(localSource.get());
  }
}
