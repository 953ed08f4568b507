/*
 * Dagger factory that builds a new ClientConfigRepository from the bound ClientConfigService on
 * each get(). It lives in the same package because the repository constructor is package-private.
 */
package app.core.repository;

import app.data.api.ClientConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientConfigRepositoryFactory implements Factory<ClientConfigRepository> {
  private final Provider<ClientConfigService> serviceProvider;

  public ClientConfigRepositoryFactory(Provider<ClientConfigService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ClientConfigRepository get() {
    return new ClientConfigRepository(serviceProvider.get());
  }

  public static ClientConfigRepositoryFactory create(Provider<ClientConfigService> serviceProvider) {
    return new ClientConfigRepositoryFactory(serviceProvider);
  }
}
