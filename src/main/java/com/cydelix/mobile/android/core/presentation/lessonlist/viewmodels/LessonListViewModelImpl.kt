/*
 * Drives the lesson list screen: it loads a course through CourseRepository, switches the
 * progress, content, empty and error views through observable fields, and owns a LessonListAdapter
 * whose clicks come back here. Loading runs on the io scheduler and its result is handled on the
 * main thread. Two CompositeDisposables split the work: disposables holds loads, state queries and
 * download actions, while downloadEvents holds only the current course's event stream, which
 * setCourse replaces. Both are cleared when the lifecycle reaches ON_DESTROY. Clicks arrive as
 * indexes into lessons, so lessons must be in the same order as the lesson rows.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.content.Context
import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.course.content.CourseRepository
import app.imageloader.ImageLoaderFactory
import com.cydelix.mobile.android.commons.media.entities.MediaEntity
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.lessonlist.LessonListAdapter
import com.cydelix.mobile.android.core.presentation.lessons.LessonStarter
import com.cydelix.mobile.android.fr.R
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import shared.mobile.core.lib.common.domain.download.CourseDownloadUseCase
import shared.mobile.core.lib.common.domain.download.LessonDownloader
import shared.mobile.core.lib.common.domain.download.LessonStatus
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.Lesson
import timber.log.Timber

/**
 * The lesson list of a course (unit): its header, its numbered lessons with their completion and
 * download states, the download of the whole course, and the start of a lesson on a tap.
 */
class LessonListViewModelImpl(
    private val context: Context,
    private val courseRepository: CourseRepository,
    private val lessonDownloader: LessonDownloader,
    private val lessonStarter: LessonStarter,
    private val goBackCommand: GoBackCommand,
    imageLoaderFactory: ImageLoaderFactory
) : LessonListViewModel {

    override val contentVisibility = ObservableInt(View.GONE)
    override val toolbarTitle = ObservableField<String>()
    /** The header scrolls away with the list; nothing else follows the offset. */
    override val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, _ -> }
    /**
     * Starts visible so a progress indicator shows until the first load answers.
     */
    override val progressVisibility = ObservableInt(View.VISIBLE)
    override val errorVisibility = ObservableInt(View.GONE)
    override val emptyViewVisibility = ObservableInt(View.GONE)
    private val adapter = LessonListAdapter(imageLoaderFactory, LessonItemClickListener(this), DownloadClickListener(this))
    override val lessonAdapter = adapter
    override val courseMedia = ObservableField<MediaEntity>()
    override val courseTitle = ObservableField<String>()
    override val courseDescription = ObservableField<String>()
    override val lessonCountText = ObservableField<String>()
    override val completionProgress = ObservableFloat()
    override val completedTextColor = ObservableInt()
    override val navigationClickListener: View.OnClickListener = NavigationClickDelegate(this)
    override val downloadState = ObservableField(DownloadState.NOT_DOWNLOADED)
    override val downloadButtonVisibility = ObservableInt(View.GONE)

    /**
     * Both start as completed no-ops; toggleDownload subscribes to whatever is stored here at tap
     * time, so until something assigns them the menu action starts or stops no course download.
     */
    internal var startDownload: Completable = Completable.complete()
    internal var stopDownload: Completable = Completable.complete()
    internal val startCourseDownloadUseCase = CourseDownloadUseCase(lessonDownloader::downloadCourse)
    internal val stopCourseDownloadUseCase = CourseDownloadUseCase(lessonDownloader::stopCourse)
    internal val downloadStatusUseCase = lessonDownloader
    internal var navigationClickCallback: View.OnClickListener? = FunctionClickListener { goBackCommand.execute() }
    /**
     * Replaced by showRetryError, so the retry button runs whichever action the latest error
     * chose.
     */
    private var retryAction: (View) -> Unit = RetryClickHandler(this)
    private var courseId: String? = null
    private var lessons = emptyList<Lesson>()
    private val disposables = CompositeDisposable()
    private val downloadEvents = CompositeDisposable()

    /**
     * clear rather than dispose leaves both containers usable, so later subscriptions added to
     * them are still tracked.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onScreenDestroyed() {
        disposables.clear()
        downloadEvents.clear()
    }

    override fun onBackClicked(view: View) {
        goBackCommand.execute()
    }

    override fun onMenuItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> goBackCommand.execute()
        R.id.lesson_list_download -> {
            toggleDownload()
            true
        }
        else -> false
    }

    override fun onRetryClicked(view: View) = retryAction(view)

    /**
     * An id that matches none of the loaded lessons does nothing.
     */
    override fun onLessonSelected(lessonId: String) {
        lessons.firstOrNull { it.id == lessonId }?.let { downloadLesson(it) }
    }

    /** Shows the course with this id; an empty id, the active course. */
    override fun onCourseChanged(courseId: String) {
        // Stores null instead of an empty string; mediaContext turns it back into an empty string.
        this.courseId = courseId.ifEmpty { null }
        reloadLessons()
    }

    /**
     * Each call adds a new subscription without cancelling an earlier one, and onStart calls
     * onCourseChanged every time the screen shows, so overlapping loads can both deliver results.
     */
    internal fun reloadLessons() {
        progressVisibility.set(View.VISIBLE)
        errorVisibility.set(View.GONE)
        disposables += courseRepository.course(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                CourseLoadErrorLogger(it)
                LoadErrorHandler(this)(it)
            }, onSuccess = CourseLoadedHandler(this))
    }

    internal fun retryLoading() = reloadLessons()

    /**
     * Hides content as well as progress so only the error view shows, and resets the retry action
     * to a fresh reload.
     */
    internal fun showLoadError() {
        progressVisibility.set(View.GONE)
        contentVisibility.set(View.GONE)
        showRetryError(RetryClickHandler(this))
    }

    internal fun showRetryError(retry: (View) -> Unit) {
        retryAction = retry
        errorVisibility.set(View.VISIBLE)
    }

    internal fun resources(): Resources = context.resources

    internal fun rowAdapter() = adapter

    internal fun mediaContext() = courseId.orEmpty()

    internal fun setLessons(lessons: List<Lesson>) {
        this.lessons = lessons
    }

    /** Shows the loaded course, and from now on its lessons' download events in their rows. */
    internal fun setCourse(course: Course) {
        // A locked course hides the course download button; the empty view depends only on whether
        // the course has any lessons.
        downloadButtonVisibility.set(if (course.locked) View.GONE else View.VISIBLE)
        emptyViewVisibility.set(if (course.lessons.isEmpty()) View.VISIBLE else View.GONE)
        progressVisibility.set(View.GONE)
        contentVisibility.set(View.VISIBLE)
        // Clearing first drops the earlier course's event subscription, so its events cannot touch
        // the rows of this course.
        downloadEvents.clear()
        downloadEvents += downloadStatusUseCase.events(course)
            .map(EventRowMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each event updates its row and then queries the course's state again, adding two
                // subscriptions to disposables per event.
                RowUpdateConsumer(this)(it)
                refreshDownloadState(course)
            }
    }

    /** The course's download state, and each lesson row's but for failed downloads. */
    internal fun refreshDownloadState(course: Course) {
        // The single isDownloading answer is mapped to a DownloadState by DownloadStateMapper and
        // handed to DownloadStateSetter on the main thread; a failure is only logged.
        disposables += downloadStatusUseCase.isDownloading(course)
            .flatMap(DownloadStateMapper(this, course))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it, "Failed to get the download state") }, onSuccess = DownloadStateSetter(this))
        // Error events are filtered out, so this stream never moves a row to a failed state.
        disposables += downloadStatusUseCase.observe(course)
            .filter(NotErrorPredicate)
            .map(NonErrorEventRowMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = RowUpdateSubscriber(this))
    }

    /** Downloads the lesson unless it is downloaded, then starts it; a failure offers to try again. */
    internal fun downloadLesson(lesson: Lesson) {
        errorVisibility.set(View.GONE)
        // Checking the status first skips a new download for a lesson already stored; the
        // download's emitted items are ignored, so only its completion or error matters.
        val download = if (lessonDownloader.status(lesson) == LessonStatus.DOWNLOADED) Completable.complete()
        else lessonDownloader.download(lesson).ignoreElements()
        // andThen starts the lesson only after the download completes, and an error from either
        // step goes to LessonErrorConsumer; no observeOn is needed because start switches to the
        // main thread itself before launching the player.
        disposables += download.andThen(lessonStarter.start(lesson))
            .subscribeOn(Schedulers.io())
            .subscribe({}, LessonErrorConsumer(this, lesson))
    }

    /**
     * item is not used; the lesson is taken from lessons at index, which must line up with the row
     * order.
     */
    internal fun onItemClicked(item: LessonListItemViewModel, index: Int) = downloadLesson(lessons[index])

    /** A tap on a lesson's download state stops its download, or downloads it when it is not downloaded. */
    internal fun onDownloadClicked(item: LessonListItemViewModel, index: Int) {
        // Example: a row showing DOWNLOADING cancels that lesson's download, DOWNLOADED does
        // nothing, and NOT_DOWNLOADED or ERROR starts a new download. DownloadClickListener passes
        // the adapter position minus one for the header row.
        val change = when (item.downloadState) {
            DownloadState.DOWNLOADING -> lessonDownloader.cancel(lessons[index])
            DownloadState.DOWNLOADED -> Completable.complete()
            else -> lessonDownloader.download(lessons[index]).ignoreElements()
        }
        disposables += change.subscribeOn(Schedulers.io()).subscribe()
    }

    private fun toggleDownload() {
        // The branch is chosen from downloadState at tap time; in the default branch
        // SetDownloadingAction runs before startDownload is subscribed.
        disposables += when (downloadState.get()) {
            DownloadState.DOWNLOADING -> stopDownload
            DownloadState.DOWNLOADED -> Completable.complete()
            else -> Completable.fromAction(SetDownloadingAction(this)).andThen(startDownload)
        }.subscribe({}, { Timber.e(it, "Failed to download the course") })
    }
}
