/*
 * Shows the learner's course units as expandable rows with their lessons and each lesson's
 * download state, held in observable fields that a binding watches. Screen creation, refresh and
 * retry all call load, which fetches the course overview on an io thread and runs it through
 * CourseOverviewTransformer into rows and a title. On the main thread it then either fills items
 * and the visibility flags or shows the error. buildCourseItems merges an overview with the
 * current lesson and the download progress, and selectCourse keeps one live subscription to a
 * chosen course's download changes. The click handlers receive this instance and call back into
 * its internal members.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import android.view.MenuItem
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.repository.CurrentLessonStore
import app.course.content.CourseRepository
import com.cydelix.mobile.android.core.data.entities.CurrentLesson
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenNavigator
import com.cydelix.mobile.android.core.presentation.course.tracking.CourseListEvents
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonListScreenCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonStartRequest
import com.cydelix.mobile.android.core.presentation.reminders.LessonCallback
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import shared.mobile.core.lib.common.domain.download.LessonDownloader
import shared.mobile.core.lib.common.domain.download.LessonProgress
import shared.mobile.core.lib.common.domain.download.LessonStatus
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import shared.mobile.core.lib.common.domain.model.Lesson
import timber.log.Timber

/**
 * The course list: the units of the learner's course with their lessons, the active unit opened, and
 * its lessons' download states kept up to date.
 */
class CourseListViewModelImpl(
    private val courseRepository: CourseRepository,
    internal val lessonDownloader: LessonDownloader,
    currentLessonStore: CurrentLessonStore,
    internal val trackingEvents: CourseListEvents,
    internal val lessonCallback: LessonCallback,
    internal val navigator: ScreenNavigator,
    private val lessonListScreenCommand: LessonListScreenCommand
) : CourseListViewModel {

    /**
     * load, showItems and showError switch these flags; CourseListBinding redraws only on
     * toolbarTitle, errorMessage, items and the progress, error and empty-state flags.
     */
    override val isProgressVisible = ObservableBoolean()
    override val isErrorVisible = ObservableBoolean()
    override val isListVisible = ObservableBoolean()
    override val isEmptyStateVisible = ObservableBoolean()
    override val isContentVisible = ObservableBoolean()
    override val subtitle = ObservableField<String>()
    override val toolbarTitle = ObservableField<String>()
    override val courseTitle = ObservableField<String>()
    override val courseSubtitle = ObservableField<String>()
    override val errorMessage = ObservableField<String>()
    override val buttonText = ObservableField<String>()
    override val isEmptyVisible = ObservableBoolean()
    override val isRefreshing = ObservableBoolean()
    override val items = ObservableArrayList<CourseListItem>()
    override val title = ObservableField<String>()

    /** A unit opens its lesson list. */
    override val unitClickListener: (Int, CourseListItem) -> Unit =
        { _, item -> lessonListScreenCommand.show(LessonStartRequest(item.course.id)) }
    override val unitToggleListener: (Int, CourseListItem) -> Unit = UnitExpandToggle(this)
    override val lessonClickListener: (Int, LessonModel) -> Unit = LessonClickHandler(this)
    /**
     * Full-screen lessons navigate, not-downloaded or failed ones start a download, and a
     * downloading one is cancelled, each reading its lesson through getLessonSource.
     */
    override val lessonDownloadClickListener: (Int, LessonModel) -> Unit = LessonDownloadClickHandler(this)

    internal val lessonCanceller = lessonDownloader
    internal val courseItemsTransformer = CourseItemsTransformer(this, currentLessonStore)
    internal val subscribeScheduler = Schedulers.io()
    /**
     * Overview loads go here, while downloadStates holds only the selected course's change stream,
     * so selectCourse can replace that stream without cancelling a load.
     */
    private val disposables = CompositeDisposable()
    private val downloadStates = CompositeDisposable()

    /**
     * Runs only while this object is registered as a lifecycle observer, and gives the first load.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onScreenCreated() = load()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onScreenDestroyed() {
        // clear disposes the subscriptions but keeps both composites usable, so a later load can
        // still subscribe.
        disposables.clear()
        downloadStates.clear()
    }

    override fun setTitle(title: String) {
        this.title.set(title)
        toolbarTitle.set(title)
    }

    override fun onRefresh() {
        isRefreshing.set(true)
        load()
    }

    override fun onRetry() = load()

    override fun onOptionsItemSelected(item: MenuItem?) = false

    /**
     * No lookup: the Maybe always emits the lesson the model already holds.
     */
    internal fun getLessonSource(lessonModel: LessonModel): Maybe<Lesson> = Maybe.just(lessonModel.lesson)

    internal fun getCourseLessonsDownload(course: Course) = lessonDownloader.progress(course)

    /** The overview's units; the active one and the one of the current lesson open. */
    internal fun buildCourseItems(overview: CourseOverview, currentLesson: CurrentLesson, progress: List<IndexedValue<LessonProgress>>) =
        overview.courses.map { course ->
            CourseListItem(course, course.isActive || course.id == currentLesson.courseId, ObservableArrayList<LessonModel>().apply {
                // Each lesson takes the first progress entry with its id and ignores the entry's
                // index; with no entry, it asks the downloader for the lesson's status. For
                // example, if progress holds only lesson B as DOWNLOADING, lesson A's state comes
                // from lessonDownloader.status and B shows DOWNLOADING. A unit starts expanded if
                // it is active or is the current lesson's course.
                course.lessons.forEach { lesson ->
                    val lessonProgress = progress.firstOrNull { it.value.lessonId == lesson.id }?.value
                        ?: LessonProgress(course.id, lesson.id, lessonDownloader.status(lesson))
                    add(LessonModel(lesson, stateOf(lessonProgress)))
                }
            })
        }

    internal fun buildCourseItems(overview: CourseOverview) = buildCourseItems(overview, CurrentLesson(), emptyList())

    /** Shows the active course and from now on its lessons' download states as they change. */
    internal fun selectCourse(overview: CourseOverview, course: Course) {
        courseTitle.set(course.title)
        courseSubtitle.set(course.description)
        // Drops the previous course's stream first, so only the selected course keeps updating
        // lesson states.
        downloadStates.clear()
        // Updates move to the main thread before LessonDownloadStateUpdater touches observables;
        // an error ends the stream and goes to LessonStateErrorLogger.
        downloadStates += lessonDownloader.changes(course)
            .map(LessonPositionMapper(this, overview, course))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LessonDownloadStateUpdater(this), LessonStateErrorLogger)
    }

    internal fun indexOfCourse(courses: List<Course>, predicate: (Course) -> Boolean) = courses.indexOfFirst(predicate)

    /**
     * There is no else branch, so the when covers every LessonStatus constant, and a new constant
     * won't compile until it is mapped here.
     */
    internal fun stateOf(progress: LessonProgress) = when (progress.status) {
        LessonStatus.NOT_DOWNLOADED -> DownloadState.NOT_DOWNLOADED
        LessonStatus.DOWNLOADING -> DownloadState.DOWNLOADING
        LessonStatus.DOWNLOADED -> DownloadState.DOWNLOADED
        LessonStatus.FAILED -> DownloadState.ERROR
    }

    private fun load() {
        isProgressVisible.set(true)
        isErrorVisible.set(false)
        // Each call adds a new subscription; the main-thread hop is needed because showItems and
        // showError set view-bound observables.
        disposables += courseRepository.overview()
            .toObservable()
            .compose(CourseOverviewTransformer(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::showError, onNext = ::showItems)
    }

    private fun showItems(itemsAndTitle: Pair<List<CourseListItem>, String>) {
        // clear and addAll can fire two list events, and each one makes the binding rebuild its
        // rows.
        items.clear()
        items.addAll(itemsAndTitle.first)
        setTitle(itemsAndTitle.second)
        isProgressVisible.set(false)
        isRefreshing.set(false)
        isListVisible.set(items.isNotEmpty())
        isEmptyStateVisible.set(items.isEmpty())
    }

    private fun showError(error: Throwable) {
        Timber.e(error, "Failed to load the courses")
        // Throwable.message may be null; rows already shown are kept and isListVisible is left
        // unchanged.
        errorMessage.set(error.message)
        isProgressVisible.set(false)
        isRefreshing.set(false)
        isErrorVisible.set(true)
    }
}
