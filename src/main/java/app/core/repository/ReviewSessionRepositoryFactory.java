/*
 * Dagger factory that holds providers for the review-session API, LocalStore, the
 * ReviewSessionResolver updater and ReviewDao. On each get() it combines their current values into
 * a new ReviewSessionRepository; create() only wraps the constructor.
 */
package app.core.repository;

import app.data.progress.store.ReviewDao;

import app.data.api.ReviewSessionApi;
import app.data.review.sessions.ReviewSessionResolver;

import com.cydelix.mobile.android.core.data.local.LocalStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ReviewSessionRepository. The argument order in get() must match
 * the ReviewSessionRepository constructor: service, localStore, updater, dao.
 */
public final class ReviewSessionRepositoryFactory implements Factory<ReviewSessionRepository> {
  private final Provider<ReviewSessionApi> service;
  private final Provider<LocalStore> localStore;
  /**
   * Updater is a type nested in ReviewSessionResolver, which the import of ReviewSessionResolver
   * makes reachable.
   */
  private final Provider<ReviewSessionResolver.Updater> updater;
  private final Provider<ReviewDao> dao;

  public ReviewSessionRepositoryFactory(Provider<ReviewSessionApi> service,
      Provider<LocalStore> localStore, Provider<ReviewSessionResolver.Updater> updater,
      Provider<ReviewDao> dao) {
    this.service = service;
    this.localStore = localStore;
    this.updater = updater;
    this.dao = dao;
  }

  public static ReviewSessionRepositoryFactory create(Provider<ReviewSessionApi> service,
      Provider<LocalStore> localStore, Provider<ReviewSessionResolver.Updater> updater,
      Provider<ReviewDao> dao) {
    return new ReviewSessionRepositoryFactory(service, localStore, updater, dao);
  }

  @Override
  public ReviewSessionRepository get() {
    // Each provider is queried on every call, so two repositories share a dependency only if its
    // provider hands back the same instance.
    return new ReviewSessionRepository(service.get(), localStore.get(), updater.get(), dao.get());
  }
}
