package app.core.repository;

import app.data.statistics.StatisticsLocalSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name, this builds StatisticsStore from StatisticsLocalSource. StatisticsRepository
 * comes from StatisticsRepositoryFactoryImpl.
 */
public final class StatisticsRepositoryFactory implements Factory<StatisticsStore> {
  private final Provider<StatisticsLocalSource> localSource;

  public StatisticsRepositoryFactory(Provider<StatisticsLocalSource> localSource) {
    this.localSource = localSource;
  }

  public static StatisticsRepositoryFactory create(Provider<StatisticsLocalSource> localSource) {
    return new StatisticsRepositoryFactory(localSource);
  }

  @Override
  public StatisticsStore get() {
    return new StatisticsStore(localSource.get());
  }
}
