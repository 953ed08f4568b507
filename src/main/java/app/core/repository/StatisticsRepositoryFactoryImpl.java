/*
 * Builds a StatisticsRepository from the StatisticsApi its provider supplies.
 */
package app.core.repository;

import app.data.api.StatisticsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsRepositoryFactoryImpl implements Factory<StatisticsRepository> {
  private final Provider<StatisticsApi> statisticsApi;

  public StatisticsRepositoryFactoryImpl(Provider<StatisticsApi> statisticsApi) {
    this.statisticsApi = statisticsApi;
  }

  public static StatisticsRepositoryFactoryImpl create(Provider<StatisticsApi> statisticsApi) {
    return new StatisticsRepositoryFactoryImpl(statisticsApi);
  }

  @Override
  public StatisticsRepository get() {
    // Each call returns a new repository with its own BehaviorSubject, so results fetched through
    // one instance never reach another instance's stream.
    return new StatisticsRepository(statisticsApi.get());
  }
}
