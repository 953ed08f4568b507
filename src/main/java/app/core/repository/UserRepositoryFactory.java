package app.core.repository;

import app.data.api.UserApi;
import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.ApiUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserApi> userApi;
  private final Provider<Preference<ApiUser>> userPreference;

  public UserRepositoryFactory(Provider<UserApi> userApi,
      Provider<Preference<ApiUser>> userPreference) {
    this.userApi = userApi;
    this.userPreference = userPreference;
  }

  public static UserRepositoryFactory create(Provider<UserApi> userApi,
      Provider<Preference<ApiUser>> userPreference) {
    return new UserRepositoryFactory(userApi, userPreference);
  }

  @Override
  public UserRepository get() {
    // Builds a new UserRepository on every get(). Repositories share stored user state only if the
    // userPreference provider returns the same instance.
    return new UserRepository(userApi.get(), userPreference.get());
  }
}
