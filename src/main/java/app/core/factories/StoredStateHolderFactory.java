package app.core.factories;

import app.core.preferences.StoredState;

import c.d.a.a.f_2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. The preference is resolved from its provider on each get, not when the factory
 * is built.
 */
public final class StoredStateHolderFactory implements Factory<StoredStateHolder> {
  private final Provider<f_2<StoredState>> preferenceProvider;

  public StoredStateHolderFactory(Provider<f_2<StoredState>> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public StoredStateHolder get() {
    return new StoredStateHolder(preferenceProvider.get());
  }

  public static StoredStateHolderFactory create(Provider<f_2<StoredState>> preferenceProvider) {
    return new StoredStateHolderFactory(preferenceProvider);
  }
}
