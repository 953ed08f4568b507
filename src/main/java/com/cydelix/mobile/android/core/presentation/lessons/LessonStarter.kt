/*
 * Implements LessonCallback with a Completable that either opens a full-screen screen for a locked
 * lesson or fetches the lesson and launches the lesson player. The fetch tries fetchLesson first
 * and falls back to loadLesson on any error, subscribing on the io scheduler, and the success step
 * runs on the main thread because it navigates. Before the player starts, the lesson is saved as
 * the current lesson, which is what LessonFinisher compares completions against. host is a
 * function, so the activity is read when the player starts rather than when LessonStarter is
 * built.
 */
package com.cydelix.mobile.android.core.presentation.lessons

import app.core.content.LessonRequest
import app.core.repository.CurrentLessonStore
import app.core.repository.LessonFinishSource
import app.demo.lesson.LessonPlayerArgs
import app.demo.lesson.StartLessonPlayerCommand
import app.ui.base.host.ActivityHost
import com.cydelix.mobile.android.core.data.entities.CurrentLesson
import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenMode
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenNavigator
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams
import com.cydelix.mobile.android.core.presentation.reminders.LessonCallback
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.mobile.core.lib.common.domain.model.Lesson
import timber.log.Timber

/**
 * Starts a lesson in the lesson player on the screen shown ([host]): a downloaded lesson from the local
 * store, any other from the backend, resuming where the player left it. A lesson that needs the full product opens the
 * purchase screen.
 */
class LessonStarter(
    private val lessonRepository: LessonFinishSource,
    private val currentLessonStore: CurrentLessonStore,
    private val navigator: ScreenNavigator,
    private val startLessonPlayerCommand: StartLessonPlayerCommand,
    private val host: () -> ActivityHost
) : LessonCallback {

    /**
     * Subscribes here and only logs failures, whereas start leaves subscribing to its caller.
     */
    override fun onLessonLoaded(lesson: Lesson) {
        start(lesson).subscribe({}, { Timber.e(it, "Failed to start the lesson %s", lesson.id) })
    }

    /**
     * The full-screen navigation runs only once the returned Completable is subscribed.
     */
    fun start(lesson: Lesson): Completable = if (lesson.isLocked) {
        Completable.fromAction { navigator.navigate(ScreenParams(ScreenMode.FULL_SCREEN)) }
    } else {
        // The loadLesson fallback is built when start is called even if fetchLesson succeeds, but
        // it is subscribed only after an error.
        lessonRepository.fetchLesson(lesson.userUuid, lesson.courseOverviewId, LessonFetchRequest(lesson.courseId, lesson.id))
            .onErrorResumeNext(lessonRepository.loadLesson(lesson.userUuid, lesson.courseOverviewId, lesson.courseId, lesson.id,
                LessonRequest(lesson.locale, lesson.learnLanguageAlpha3)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { item ->
                currentLessonStore.set(CurrentLesson(lesson.courseId, lesson.id))
                // lessonNotCompletedYet is the inverse of isCompleted, loadSavedProgress is always
                // true so the player resumes saved progress, and includeId comes from the fetched
                // item's uuid.
                startLessonPlayerCommand.execute(LessonPlayerArgs.builder().lesson(item).callingContext(host()).title(lesson.title)
                    .courseUuid(lesson.courseOverviewId).lessonId(lesson.id).includeId(item.uuid).lessonNotCompletedYet(!lesson.isCompleted)
                    .loadSavedProgress(true).build())
            }
            .ignoreElement()
    }
}
