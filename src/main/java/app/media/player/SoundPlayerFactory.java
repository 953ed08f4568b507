/*
 * Dagger factory that builds a new SoundPlayer on each get() call, taking the SoundLoader from its
 * provider at that moment; create() is the static entry point that wraps the provider.
 */
package app.media.player;

import app.media.loader.SoundLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundPlayerFactory implements Factory<SoundPlayer> {
  private final Provider<SoundLoader> loaderProvider;

  public SoundPlayerFactory(Provider<SoundLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public SoundPlayer get() {
    return new SoundPlayer(
        loaderProvider.get());
  }

  public static SoundPlayerFactory create(Provider<SoundLoader> loaderProvider) {
    return new SoundPlayerFactory(loaderProvider);
  }
}
