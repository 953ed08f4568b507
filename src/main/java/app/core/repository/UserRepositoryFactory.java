package app.core.repository;

import app.data.api.UserApi;
import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.ApiUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserApi> userApi;
  private final Provider<Preference<ApiUser>> userSubject;

  public UserRepositoryFactory(Provider<UserApi> userApi,
      Provider<Preference<ApiUser>> userSubject) {
    this.userApi = userApi;
    this.userSubject = userSubject;
  }

  public static UserRepositoryFactory create(Provider<UserApi> userApi,
      Provider<Preference<ApiUser>> userSubject) {
    return new UserRepositoryFactory(userApi, userSubject);
  }

  @Override
  public UserRepository get() {
    // Builds a new UserRepository on every get(). Repositories share stored user state only if the
    // userSubject provider returns the same instance.
    return new UserRepository(userApi.get(), userSubject.get());
  }
}
