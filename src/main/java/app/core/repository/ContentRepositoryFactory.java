/*
 * Dagger factory that assembles a ContentRepository from a local content source, a remote content
 * source and the review session resolver's Updater. Each is taken from its provider whenever get()
 * runs, and create() wraps the constructor.
 */
package app.core.repository;

import app.data.content.local.LocalContentSource;
import app.data.content.remote.RemoteContentSource;
import app.data.review.sessions.ReviewSessionResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepositoryFactory implements Factory<ContentRepository> {
  private final Provider<LocalContentSource> localSourceProvider;

  private final Provider<RemoteContentSource> remoteSourceProvider;

  private final Provider<ReviewSessionResolver.Updater> updaterProvider;

  public ContentRepositoryFactory(Provider<LocalContentSource> localSourceProvider, Provider<RemoteContentSource> remoteSourceProvider, Provider<ReviewSessionResolver.Updater> updaterProvider) {
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.updaterProvider = updaterProvider;
  }

  @Override
  public ContentRepository get() {
    // A new repository is built per call and the factory caches nothing, so any sharing comes from
    // how the three providers are scoped.
    return new ContentRepository(localSourceProvider.get(), remoteSourceProvider.get(), updaterProvider.get());
  }

  public static ContentRepositoryFactory create(Provider<LocalContentSource> localSourceProvider, Provider<RemoteContentSource> remoteSourceProvider, Provider<ReviewSessionResolver.Updater> updaterProvider) {
    return new ContentRepositoryFactory(localSourceProvider, remoteSourceProvider, updaterProvider);
  }
}
