/*
 * Serves lessons from a memory cache keyed by user, course, unit, lesson and both languages, and
 * LessonUpdater fetches refill that cache. loadLesson uses an entry under an hour old; otherwise
 * it fetches and caches through fetchAndCacheLesson, and if that fails it falls back to any cached
 * copy. finishLesson saves a finish record through LessonApi before sending the finish through
 * LessonUpdater. Cache age and finish times both use trackingSettings.now().
 */
package app.core.repository;

import app.core.content.mapping.LessonEntityMapper;

import app.common.time.TrackingSettings;

import app.data.progress.store.LessonApi;
import app.data.progress.sync.LessonUpdater;
import app.data.cache.entity.CachedLesson;
import app.data.memory.LessonCache;
import app.core.content.LessonRequest;
import app.core.content.converter.LessonMapper;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest;
import com.cydelix.mobile.android.core.data.entities.Proficiency;
import com.cydelix.mobile.android.core.data.entities.records.LessonFinishRecord;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.LessonContextType;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.LessonFinish;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.LessonFinishContext;
import com.cydelix.mobile.android.core.data.local.LessonLocalStore;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.text.SimpleDateFormat;

public class LessonRepository implements LessonFinishSource {

  /**
   * SimpleDateFormat is not thread-safe, so each thread gets its own instance through
   * dateFormat().
   */
  private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatThreadLocal();

  private final LessonApi lessonApi;
  private final LessonUpdater lessonUpdater;
  private final LessonCache<String, CachedLesson> lessonCache;
  private final LessonLocalStore localStore;
  private final LessonMapper lessonMapper;
  private final TrackingSettings trackingSettings;

  LessonRepository(LessonApi lessonApi,
      LessonUpdater lessonUpdater,
      LessonLocalStore localStore,
      LessonCache<String, CachedLesson> lessonCache,
      LessonMapper lessonMapper,
      TrackingSettings trackingSettings) {

    this.lessonApi = lessonApi;
    this.lessonUpdater = lessonUpdater;
    this.localStore = localStore;
    this.lessonCache = lessonCache;
    this.lessonMapper = lessonMapper;
    this.trackingSettings = trackingSettings;
  }

  @Override
  public Single<LessonItem> loadLesson(
      String userId, String courseId, String unitId, String lessonId, LessonRequest lessonRequest) {

    String sourceLanguage = lessonRequest.getSourceLanguage();
    String targetLanguage = lessonRequest.getTargetLanguage();
    // itemId reaches only the fetch path; a cache hit maps the stored entry instead.
    String itemId = lessonRequest.getItemId();

    // The cache is read lazily at subscription, and a null from lessonCache.get gives an empty
    // Maybe. The error handler subscribes to this stream again, so it rereads the cache after a
    // failed fetch. If that reread errors or is empty, the original fetch error is emitted.
    Maybe<CachedLesson> cachedLessonStream =
        Maybe.fromCallable(() -> lessonCache.get(CachedLesson.createKey(
            userId,
            courseId,
            unitId,
            lessonId,
            sourceLanguage,
            targetLanguage
        )));

    // A fresh cached lesson is used directly; otherwise the lesson is fetched,
    // and if that fails any cached copy is used instead.
    return cachedLessonStream
        .filter(this::isCacheFresh)
        .map(LessonEntityMapper::toLessonItem)
        .switchIfEmpty(fetchAndCacheLesson(
            userId,
            courseId,
            unitId,
            lessonId,
            sourceLanguage,
            targetLanguage,
            itemId))
        .onErrorResumeNext(e -> cachedLessonStream.map(LessonEntityMapper::toLessonItem).onErrorComplete().switchIfEmpty(Single.error(e)));
  }

  @Override
  public Single<Boolean> isLessonCached(
      String userId, String courseId, String unitId, LessonRequest lessonRequest, String lessonId) {
    // This is true for any stored entry, stale or not, so loadLesson may still fetch when this
    // returns true.
    return Single.fromCallable(() ->
        lessonCache.contains(CachedLesson.createKey(userId, courseId, unitId, lessonId,
            lessonRequest.getSourceLanguage(), lessonRequest.getTargetLanguage())));
  }

  @Override
  public Completable finishLesson(String userId, String courseId, String unitId, String lessonId,
      String token, LessonRequest lessonRequest) {

    // The timestamp is fixed when finishLesson is called, not at subscription, so resubscribing
    // reuses the same finish time.
    LessonFinish lessonFinish = createLessonFinish(lessonId);

    LessonFinishRecord finishRequest = new LessonFinishRecord(
        userId,
        courseId,
        unitId,
        lessonId,
        token,
        lessonRequest.getTargetLanguage(),
        lessonRequest.getSourceLanguage(),
        lessonFinish.getContext().getId(),
        lessonFinish.getFinishedAt(),
        false
    );

    // saveRecord must complete before the send is subscribed, and an error from saveRecord ends
    // the chain. onErrorComplete covers only the send step, so a failed send still completes for
    // the caller. The saveRecords call runs only after a successful send.
    return
        Completable.concatArray(

            lessonApi.saveRecord(finishRequest),

            lessonUpdater.sendLessonFinish(
                userId,
                courseId,
                unitId,
                lessonId,
                lessonRequest.getTargetLanguage(),
                lessonFinish
            ).doOnComplete(
                () -> lessonApi.saveRecords(new LessonFinishRecord[]{
                    new LessonFinishRecord(
                        userId,
                        courseId,
                        unitId,
                        lessonId,
                        token,
                        lessonRequest.getTargetLanguage(),
                        lessonRequest.getSourceLanguage(),
                        lessonFinish.getContext().getId(),
                        lessonFinish.getFinishedAt(),
                        true
                    )
                })).onErrorComplete()
        );
  }

  @Override
  public Single<LessonItem> fetchLesson(String userId, String courseId, LessonFetchRequest lessonFetchRequest) {
    // Maps data from localStore with a null itemId; neither lessonUpdater nor the memory cache is
    // involved.
    return
        localStore.loadLearningData(userId, courseId, lessonFetchRequest)

            .map(learningData -> lessonMapper.map(learningData, null));
  }

  @Override
  public Single<LessonItem> getTutorial(String nativeLanguage, String learnLanguage, Proficiency proficiency) {
    // Tutorials bypass the cache and use a null itemId.
    return lessonUpdater.fetchTutorial(nativeLanguage, learnLanguage, proficiency)
        .map(data -> lessonMapper.map(data, null));
  }

  private LessonFinish createLessonFinish(String lessonId) {
    String now = dateFormat().format(trackingSettings.now());
    LessonFinishContext context = new LessonFinishContext(LessonContextType.LESSON, lessonId);
    return new LessonFinish(context, now);
  }

  private SimpleDateFormat dateFormat() {
    return DATE_FORMAT.get();
  }

  private Single<LessonItem> fetchAndCacheLesson(String userId, String courseId,
      String unitId,
      String lessonId,
      String sourceLanguage,
      String targetLanguage,
      String itemId) {
    // Only a successful fetch writes the cache, so a failure keeps any older entry for
    // loadLesson's fallback.
    return lessonUpdater.fetchLearningData(
        userId,
        courseId,
        unitId,
        lessonId,
        sourceLanguage,
        targetLanguage)

        .map(learningData -> lessonMapper.map(learningData, itemId))

        .doOnSuccess(lesson -> {
          // doOnSuccess runs before downstream success, so subscribers get the lesson only after
          // it is cached.
          CachedLesson cacheable = LessonEntityMapper
              .toCachedLesson(lesson, userId, courseId, unitId, lessonId, sourceLanguage, targetLanguage,
                  itemId, trackingSettings);

          lessonCache.remove(cacheable.getKey());
          lessonCache.put(cacheable);
        });
  }

  private boolean isCacheFresh(CachedLesson cachedLesson) {
    // Fresh means younger than 60 * 60 * 1000 = 3,600,000 ms. An entry cached at 10:00:00 is fresh
    // at 10:59:59 and stale from 11:00:00 exactly, because the test is strict. A cachedAt later
    // than now counts as fresh.
    return (trackingSettings.now().getTime() - cachedLesson.getCachedAt().getTime()) < 60 * 60 * 1000l;
  }
}
