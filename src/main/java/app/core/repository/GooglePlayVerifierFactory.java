/*
 * Dagger factory that produces GooglePlayVerifierImpl, the concrete type rather than the
 * GooglePlayVerifier interface, from the GooglePlayApi its provider supplies; each get() builds a
 * new one.
 */
package app.core.repository;

import app.data.api.GooglePlayApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlayVerifierFactory implements Factory<GooglePlayVerifierImpl> {
  private final Provider<GooglePlayApi> api;

  public GooglePlayVerifierFactory(Provider<GooglePlayApi> api) {
    this.api = api;
  }

  public static GooglePlayVerifierFactory create(Provider<GooglePlayApi> api) {
    return new GooglePlayVerifierFactory(api);
  }

  @Override
  public GooglePlayVerifierImpl get() {
    return new GooglePlayVerifierImpl(api.get());
  }
}
