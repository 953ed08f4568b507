package shared.mobile.core.lib.common.domain.download

import app.data.progress.sync.LessonUpdater
import app.mobile.client.android.core.domain.model.LessonItem
import app.ui.domain.download.DownloadEventType
import base.media.MediaRepository
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest
import com.cydelix.mobile.android.core.data.local.LessonLocalStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.io.File
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.Lesson

/**
 * Downloads lessons for use without the backend: a lesson's learning data and its media (its image and
 * its items' sounds) into the local lesson store. Knows where each lesson's download stands and tells
 * every change. A lesson is downloaded once its learning data is stored.
 */
class LessonDownloader(
    private val lessonUpdater: LessonUpdater,
    private val localStore: LessonLocalStore,
    private val mediaRepository: MediaRepository
) {
    /** Downloads running or failed in this run of the app, by lesson id. */
    private val statuses = HashMap<String, LessonStatus>()
    private val changes = PublishSubject.create<LessonProgress>()
    private val cancelledLessons = PublishSubject.create<String>()
    private val stoppedCourses = PublishSubject.create<String>()

    fun status(lesson: Lesson): LessonStatus = synchronized(statuses) { statuses[lesson.id] }
        ?: if (localStore.contains(lesson.userUuid, lesson.courseOverviewId, lesson.request())) LessonStatus.DOWNLOADED else LessonStatus.NOT_DOWNLOADED

    /** DOWNLOADING, then DOWNLOADED or FAILED; a [cancel] ends it early. */
    fun download(lesson: Lesson): Observable<LessonStatus> = Observable.defer {
        lessonUpdater.fetchLearningData(lesson.userUuid, lesson.courseOverviewId, lesson.courseId, lesson.id, lesson.locale,
            lesson.learnLanguageAlpha3)
            .flatMap { data -> media(lesson, data).map { files -> localStore.save(lesson.userUuid, lesson.courseOverviewId, lesson.request(), data, files) } }
            .map { LessonStatus.DOWNLOADED }
            .onErrorReturnItem(LessonStatus.FAILED)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .startWith(LessonStatus.DOWNLOADING)
            .takeUntil(cancelledLessons.filter { it == lesson.id })
            .doOnNext { update(lesson, it) }
    }

    /** Stops the lesson's download and removes what was stored of it. */
    fun cancel(lesson: Lesson): Completable = Completable.fromAction {
        cancelledLessons.onNext(lesson.id)
        localStore.delete(lesson.userUuid, lesson.courseOverviewId, lesson.request())
        update(lesson, LessonStatus.NOT_DOWNLOADED)
    }

    /** Downloads the unit's lessons that are not downloaded yet, one after the other. */
    fun downloadCourse(course: Course): Completable = Observable.fromIterable(course.lessons)
        .filter { status(it) != LessonStatus.DOWNLOADED }
        .concatMap { download(it) }
        .takeUntil(stoppedCourses.filter { it == course.id })
        .ignoreElements()

    fun stopCourse(course: Course): Completable = Completable.defer {
        stoppedCourses.onNext(course.id)
        Completable.merge(course.lessons.filter { status(it) == LessonStatus.DOWNLOADING }.map { cancel(it) })
    }

    /** Each lesson's status now, by its place in the unit. */
    fun progress(course: Course): Single<List<IndexedValue<LessonProgress>>> =
        Single.fromCallable { course.lessons.map { LessonProgress(course.id, it.id, status(it)) }.withIndex().toList() }

    /** The changes of the unit's lessons from now on, by their place in the unit. */
    fun changes(course: Course): Observable<IndexedValue<LessonProgress>> = changes
        .filter { it.courseId == course.id }
        .map { change -> IndexedValue(course.lessons.indexOfFirst { it.id == change.lessonId }, change) }

    fun isDownloading(course: Course): Single<Boolean> = Single.fromCallable { course.lessons.any { status(it) == LessonStatus.DOWNLOADING } }

    /** Each lesson's status now as the event that led to it, by its place in the unit. */
    fun observe(course: Course): Observable<IndexedValue<DownloadEventType>> =
        Observable.fromIterable(course.lessons.map { eventOf(status(it)) }.withIndex())

    fun events(course: Course): Observable<IndexedValue<DownloadEventType>> =
        changes(course).map { IndexedValue(it.index, eventOf(it.value.status)) }

    private fun media(lesson: Lesson, data: JSONObject): Single<List<File>> {
        val sounds = LessonItem.fromJson(data).items.flatMap { it.itemGroups }.flatMap { it.items }.mapNotNull { it.sound }
        return Observable.fromIterable((listOf(lesson.imageUrl) + sounds).filter { it.isNotBlank() }.distinct())
            .concatMapSingle { mediaRepository.loadFile(ImageDescriptor(it)) }
            .toList()
    }

    private fun update(lesson: Lesson, status: LessonStatus) {
        synchronized(statuses) {
            if (status == LessonStatus.DOWNLOADING || status == LessonStatus.FAILED) statuses[lesson.id] = status else statuses.remove(lesson.id)
        }
        changes.onNext(LessonProgress(lesson.courseId, lesson.id, status))
    }

    private fun Lesson.request() = LessonFetchRequest(courseId, id)

    private fun eventOf(status: LessonStatus) = when (status) {
        LessonStatus.DOWNLOADING -> DownloadEventType.DOWNLOAD_STARTED
        LessonStatus.DOWNLOADED -> DownloadEventType.DOWNLOAD_FINISHED
        LessonStatus.FAILED -> DownloadEventType.DOWNLOAD_ERROR
        LessonStatus.NOT_DOWNLOADED -> DownloadEventType.DOWNLOAD_CANCELLED
    }
}
