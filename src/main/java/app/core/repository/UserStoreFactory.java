/*
 * Dagger factory that combines a UserStoreSource and a UserStoreHolder, each pulled from its
 * provider, into a new UserStore on every get().
 */
package app.core.repository;

import app.data.account.holder.UserStoreHolder;
import app.data.account.source.UserStoreSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStoreFactory implements Factory<UserStore> {
  private final Provider<UserStoreSource> userStoreSource;
  private final Provider<UserStoreHolder> userStoreHolder;

  public UserStoreFactory(Provider<UserStoreSource> userStoreSource,
      Provider<UserStoreHolder> userStoreHolder) {
    this.userStoreSource = userStoreSource;
    this.userStoreHolder = userStoreHolder;
  }

  public static UserStoreFactory create(Provider<UserStoreSource> userStoreSource,
      Provider<UserStoreHolder> userStoreHolder) {
    return new UserStoreFactory(userStoreSource, userStoreHolder);
  }

  @Override
  public UserStore get() {
    // Argument order must match the UserStore constructor, with the source first and the holder
    // second. Any sharing between stores depends on how the providers are scoped.
    return new UserStore(userStoreSource.get(), userStoreHolder.get());
  }
}
