/*
 * Dagger factory that builds a new LearnLanguagesRepository around the LearnLanguagesService its
 * provider returns at each get() call. create() wraps the public constructor.
 */
package app.core.repository;

import app.data.api.LearnLanguagesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearnLanguagesRepositoryFactory implements Factory<LearnLanguagesRepository> {
  private final Provider<LearnLanguagesService> serviceProvider;

  public LearnLanguagesRepositoryFactory(Provider<LearnLanguagesService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LearnLanguagesRepository get() {
    return new LearnLanguagesRepository(serviceProvider.get());
  }

  public static LearnLanguagesRepositoryFactory create(Provider<LearnLanguagesService> serviceProvider) {
    return new LearnLanguagesRepositoryFactory(serviceProvider);
  }
}
