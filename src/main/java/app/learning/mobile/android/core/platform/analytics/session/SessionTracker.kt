/*
 * Sends one tracking event, lesson:opened, each time trackLessonOpened is called, tagged with the
 * course and lesson uuids. The event comes from the inherited createEvent and is completed by
 * prepareEvent, both in BaseLessonTracker; the constructor keeps only the Tracker and hands its
 * other collaborators to that base class.
 */
package app.learning.mobile.android.core.platform.analytics.session

import android.annotation.SuppressLint
import app.common.time.TrackingSettings
import app.core.repository.AuthRepository
import app.mobile.client.android.core.common.util.LessonContext
import app.mobile.client.android.core.common.util.ProgressStore
import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/** Tracks the lesson player's session: each time a lesson is opened. */
class SessionTracker(
    private val tracker: Tracker,
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    progressStore: ProgressStore,
    lessonContext: LessonContext,
    trackingSettings: TrackingSettings
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository, progressStore, lessonContext, trackingSettings) {

    /**
     * The returned Disposable is not kept, so the event cannot be cancelled. Errors go to an empty
     * consumer, so a failed event is dropped rather than reaching RxJava's global error handler.
     */
    @SuppressLint("CheckResult")
    fun trackLessonOpened(courseUuid: String?, lessonId: String?) {
        // subscribeOn moves the prepared Single's work onto the io scheduler instead of the
        // calling thread.
        prepareEvent(createEvent("lesson:opened").put("course_uuid", courseUuid).put("lesson_uuid", lessonId))
            .subscribeOn(Schedulers.io())
            .subscribe(tracker::track, Functions.emptyConsumer())
    }
}
