/*
 * Dagger factory for AuthRepositoryImpl, placed in the same package because that class's
 * constructor is package-private. get() pulls the AuthService and the ApiAuth preference from
 * their providers and builds a new repository with them.
 */
package app.core.repository;

import app.data.auth.AuthService;

import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImplFactory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<Preference<ApiAuth>> authStoreProvider;

  public AuthRepositoryImplFactory(Provider<AuthService> authServiceProvider, Provider<Preference<ApiAuth>> authStoreProvider) {
    this.authServiceProvider = authServiceProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // A new repository is built per call, but the static lock in AuthRepositoryImpl still covers
    // all of them.
    return new AuthRepositoryImpl(authServiceProvider.get(), authStoreProvider.get());
  }

  public static AuthRepositoryImplFactory create(Provider<AuthService> authServiceProvider, Provider<Preference<ApiAuth>> authStoreProvider) {
    return new AuthRepositoryImplFactory(authServiceProvider, authStoreProvider);
  }
}
