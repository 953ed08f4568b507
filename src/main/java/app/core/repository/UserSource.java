package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface UserSource {
  /**
   * forceOverwrite is a boxed Boolean, so it may be null. UserRepository forwards it unchanged to
   * UserApi.
   */
  Single<ApiUser> updateUser(String userId, Boolean forceOverwrite, ApiUser user);

  Single<ApiUser> fetchUser(String userId);

  Completable deleteUser(String userId);

  Maybe<ApiUser> current();

  Completable refreshUser(String userId);

  Completable saveUser(ApiUser user);

  Completable logout(String userId);

  Completable clearUser();

  Completable requestPasswordReset(String email);

  /** Asks for a new confirmation mail for the stored user, in the given locale. */
  Completable requestNewEmailConfirmation(String locale);
}
