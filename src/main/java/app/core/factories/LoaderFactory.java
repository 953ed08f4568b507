/*
 * Dagger factory that makes a new Loader on every get(). It asks the LoaderSource provider for an
 * instance each time instead of keeping one, and create() just wraps the constructor.
 */
package app.core.factories;

import app.core.services.LoaderSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoaderFactory implements Factory<Loader> {
  private final Provider<LoaderSource> loaderSourceProvider;

  public LoaderFactory(Provider<LoaderSource> loaderSourceProvider) {
    this.loaderSourceProvider = loaderSourceProvider;
  }

  @Override
  public Loader get() {
    return new Loader(loaderSourceProvider.get());
  }

  public static LoaderFactory create(Provider<LoaderSource> loaderSourceProvider) {
    return new LoaderFactory(loaderSourceProvider);
  }
}
