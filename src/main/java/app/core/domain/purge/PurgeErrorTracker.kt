/*
 * Sends one tracking event each time a learner retries the mistakes of a lesson round. The base
 * tracker's createEvent starts the named event, the retry's ids and counts are added, and the
 * base's prepareEvent completes it before the tracker gets it.
 */
package app.core.domain.purge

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

/** Tracks that a learner retries the mistakes of a lesson round. */
class PurgeErrorTracker(
    private val tracker: Tracker,
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    progressStore: ProgressStore,
    lessonContext: LessonContext,
    trackingSettings: TrackingSettings
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository, progressStore, lessonContext, trackingSettings) {

    /**
     * The returned disposable is not kept, so the send can't be cancelled once started; the
     * annotation silences the lint warning about the unused result.
     */
    @SuppressLint("CheckResult")
    fun trackPurgeErrorRetry(lessonId: String?, includeId: String?, courseUuid: String?, mistakes: Int, score: Int, loop: Int,
                             maxScore: Int, currentPage: Int, pageCount: Int) {
        // page and page_count place the retry in the lesson, e.g. page 3 of 5.
        val event = createEvent("lesson:purge_errors:retried").put("lesson_uuid", lessonId).put("content_uuid", includeId)
            .put("course_uuid", courseUuid).put("mistakes", mistakes).put("score", score).put("loop", loop)
            .put("max_score", maxScore).put("page", currentPage).put("page_count", pageCount)
        // Preparation runs on the IO scheduler, off the caller's thread. Any error goes to the
        // empty consumer, so a failed preparation sends nothing and is not rethrown.
        prepareEvent(event).subscribeOn(Schedulers.io()).subscribe(tracker::track, Functions.emptyConsumer())
    }
}
