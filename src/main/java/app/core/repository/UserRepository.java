/*
 * Keeps the current user in a Preference<ApiUser> and pairs it with UserApi calls. updateUser and
 * fetchUser store the returned user; refreshUser is fetchUser with the user dropped. current()
 * reads the same preference, while saveUser and clearUser write it or delete it directly. logout
 * completes at once and changes nothing here.
 */
package app.core.repository;

import app.common.rx.preference.CurrentUserObservable;
import app.data.api.UserApi;
import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.ApiUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class UserRepository implements UserSource {

  private final UserApi userApi;

  private final Preference<ApiUser> userPreference;

  UserRepository(UserApi userApi, Preference<ApiUser> userPreference) {
    this.userApi = userApi;
    this.userPreference = userPreference;
  }

  @Override
  public Single<ApiUser> updateUser(String userId, Boolean forceOverwrite, ApiUser user) {
    // A failed call leaves the stored user as it was, since doOnSuccess runs only on success.
    return userApi.updateUser(userId, forceOverwrite, user)
        .doOnSuccess(userPreference::set);
  }

  @Override
  public Single<ApiUser> fetchUser(String userId) {
    return userApi.fetchUser(userId)
        .doOnSuccess(userPreference::set);
  }

  @Override
  public Completable deleteUser(String userId) {
    // Only the remote delete happens here. userPreference is not touched, so the stored user stays
    // until clearUser runs.
    return userApi.deleteUser(userId);
  }

  @Override
  public Maybe<ApiUser> current() {
    return CurrentUserObservable.from(userPreference);
  }

  @Override
  public Completable refreshUser(String userId) {
    // This still writes the fetched user into userPreference; only the emitted value is discarded.
    return fetchUser(userId).ignoreElement();
  }

  @Override
  public Completable clearUser() {
    // fromAction defers the delete until subscription, so calling clearUser without subscribing
    // leaves the user stored.
    return Completable.fromAction(userPreference::delete);
  }

  @Override
  public Completable saveUser(ApiUser user) {
    // The same deferral applies: the write happens on subscription.
    return Completable.fromAction(() -> userPreference.set(user));
  }

  @Override
  public Completable logout(String userId) {
    return Completable.complete();
  }

  @Override
  public Completable requestPasswordReset(String email) {
    return userApi.requestPasswordReset(email);
  }

  @Override
  public Completable requestNewEmailConfirmation(String locale) {
    // Without a stored user this fails with NoSuchElementException.
    return current().toSingle()
        .flatMapCompletable(user -> userApi.requestNewEmailConfirmation(user.getId(), locale));
  }
}
