package app.core.factories

import app.core.repository.ReviewSessionSource
import com.cydelix.mobile.android.core.domain.usecases.GetReviewCourseUseCase
import com.evernote.android.job.Job
import io.reactivex.Completable
import timber.log.Timber

/** The job of [SendReviewVocabularyUpdatesJobScheduler]: uploads the answers given in reviews on this device. */
class SendReviewVocabularyUpdatesJob(
    private val getReviewCourseUseCase: GetReviewCourseUseCase,
    private val reviewSessionSource: ReviewSessionSource
) : Job() {
    override fun onRunJob(params: Params) = runJob(getReviewCourseUseCase.get().flatMapCompletable { reviewSessionSource.clearSessions(it.courseId) })
}

/** The job of [WarmupReviewSessionsJobScheduler]: downloads the review sessions ahead of use. */
class WarmupReviewSessionsJob(private val getReviewCourseUseCase: GetReviewCourseUseCase) : Job() {
    override fun onRunJob(params: Params) = runJob(getReviewCourseUseCase.downloadSessions().ignoreElements())
}

/** Work that fails, e.g. without a connection, is tried again later. */
private fun runJob(work: Completable) = try {
    work.blockingAwait()
    Job.Result.SUCCESS
} catch (e: RuntimeException) {
    Timber.e(e, "Review job failed")
    Job.Result.RESCHEDULE
}
