/*
 * Dagger factory that builds a new Session around the SessionStore its provider returns at each
 * get() call. create() is a plain static wrapper around the constructor.
 */
package app.core.factories;

import app.core.services.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<Session> {
  private final Provider<SessionStore> sessionStoreProvider;

  public SessionFactory(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public Session get() {
    return new Session(sessionStoreProvider.get());
  }

  public static SessionFactory create(Provider<SessionStore> sessionStoreProvider) {
    return new SessionFactory(sessionStoreProvider);
  }
}
