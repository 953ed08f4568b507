/*
 * Dagger factory that builds a new AppContext on each get() call, wrapping whichever Application
 * its provider returns at that moment. create() is the static entry point that wires the provider
 * in.
 */
package app.core.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<AppContext> {
  private final Provider<Application> applicationProvider;

  public ContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppContext get() {
    return new AppContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }
}
