/*
 * Dagger factory that gives each new StoredStateHolder the rx Preference of StoredState obtained
 * from its provider when get() runs. Whether holders share one preference depends on how that
 * preference is bound.
 */
package app.core.factories;

import app.core.preferences.StoredState;

import com.f2prateek.rx.preferences2.Preference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoredStateHolderFactory implements Factory<StoredStateHolder> {
  private final Provider<Preference<StoredState>> preferenceProvider;

  public StoredStateHolderFactory(Provider<Preference<StoredState>> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public StoredStateHolder get() {
    return new StoredStateHolder(preferenceProvider.get());
  }

  public static StoredStateHolderFactory create(Provider<Preference<StoredState>> preferenceProvider) {
    return new StoredStateHolderFactory(preferenceProvider);
  }
}
