/*
 * Dagger factory that holds one provider per LessonRepository dependency and builds a new
 * repository from freshly pulled values on each get(). The repository constructor is
 * package-private, so this factory must stay in app.core.repository. create() only wraps the
 * constructor.
 */
package app.core.repository;

import app.data.progress.store.LessonApi;
import app.data.progress.sync.LessonUpdater;
import app.data.cache.entity.CachedLesson;
import app.data.memory.LessonCache;
import app.core.content.converter.LessonMapper;

import app.common.time.TrackingSettings;

import com.cydelix.mobile.android.core.data.local.LessonLocalStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonRepositoryProviderFactory implements Factory<LessonRepository> {
  private final Provider<LessonApi> lessonApi;
  private final Provider<LessonUpdater> lessonUpdater;
  private final Provider<LessonLocalStore> localStore;
  /**
   * The provider's generic type must match the LessonCache<String, CachedLesson> that the
   * repository constructor takes.
   */
  private final Provider<LessonCache<String, CachedLesson>> lessonCache;
  private final Provider<LessonMapper> lessonMapper;
  private final Provider<TrackingSettings> trackingSettings;

  public LessonRepositoryProviderFactory(Provider<LessonApi> lessonApi,
      Provider<LessonUpdater> lessonUpdater, Provider<LessonLocalStore> localStore,
      Provider<LessonCache<String, CachedLesson>> lessonCache,
      Provider<LessonMapper> lessonMapper, Provider<TrackingSettings> trackingSettings) {
    this.lessonApi = lessonApi;
    this.lessonUpdater = lessonUpdater;
    this.localStore = localStore;
    this.lessonCache = lessonCache;
    this.lessonMapper = lessonMapper;
    this.trackingSettings = trackingSettings;
  }

  public static LessonRepositoryProviderFactory create(Provider<LessonApi> lessonApi,
      Provider<LessonUpdater> lessonUpdater, Provider<LessonLocalStore> localStore,
      Provider<LessonCache<String, CachedLesson>> lessonCache,
      Provider<LessonMapper> lessonMapper, Provider<TrackingSettings> trackingSettings) {
    return new LessonRepositoryProviderFactory(lessonApi, lessonUpdater, localStore, lessonCache,
        lessonMapper, trackingSettings);
  }

  @Override
  public LessonRepository get() {
    // Argument order must match the LessonRepository constructor: lessonApi, lessonUpdater,
    // localStore, lessonCache, lessonMapper, trackingSettings. Every one has a distinct type, so a
    // swap fails to compile.
    return new LessonRepository(lessonApi.get(), lessonUpdater.get(), localStore.get(),
        lessonCache.get(), lessonMapper.get(), trackingSettings.get());
  }
}
