/*
 * Sends a lesson-viewed analytics event for a screen, using the event preparation of its base
 * lesson tracker. The event is prepared on the io scheduler and then passed to the tracker.
 */
package app.ui.base.presenter

import android.annotation.SuppressLint
import app.common.time.TrackingSettings
import app.core.common.presenter.Presenter
import app.core.repository.AuthRepository
import app.mobile.client.android.core.common.util.LessonContext
import app.mobile.client.android.core.common.util.ProgressStore
import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/** Tracks the views of a screen, such as the lesson a page shows. */
class ScreenPresenter(
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    progressStore: ProgressStore,
    lessonContext: LessonContext,
    trackingSettings: TrackingSettings,
    private val tracker: Tracker
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository, progressStore, lessonContext, trackingSettings), Presenter {

    /**
     * The returned Disposable is not kept, so the lint check for unused results is silenced. The
     * work therefore cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    override fun trackLessonView(courseUuid: String?, lessonId: String?) {
        // The empty error consumer swallows any failure of prepareEvent, so a lost event stays
        // silent. The course and lesson ids may be null.
        prepareEvent(createEvent("lesson:viewed").put("course_uuid", courseUuid).put("lesson_uuid", lessonId))
            .subscribeOn(Schedulers.io())
            .subscribe(tracker::track, Functions.emptyConsumer())
    }
}
