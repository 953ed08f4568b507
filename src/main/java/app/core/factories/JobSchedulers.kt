package app.core.factories

import app.shared.mobile.android.core.domain.usecase.CachedContentCleaner
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import java.util.concurrent.TimeUnit

/**
 * Schedules one run of the background job with this tag soon; a job of the tag that is still
 * waiting is replaced, so repeated calls do not pile up.
 */
private fun scheduleJob(tag: String, network: JobRequest.NetworkType) {
    JobRequest.Builder(tag)
        .setExecutionWindow(TimeUnit.SECONDS.toMillis(1), TimeUnit.MINUTES.toMillis(15))
        .setRequiredNetworkType(network)
        .setUpdateCurrent(true)
        .build()
        .schedule()
}

/** Uploads the review vocabulary that changed on this device. */
class SendReviewVocabularyUpdatesJobScheduler {
    fun schedule() = scheduleJob(TAG, JobRequest.NetworkType.CONNECTED)

    companion object {
        const val TAG = "send_review_vocabulary_updates"
    }
}

/** Uploads the lesson completions that did not reach the backend yet. */
class SendUnsyncedCompletionsJobScheduler {
    fun schedule() = scheduleJob(TAG, JobRequest.NetworkType.CONNECTED)

    companion object {
        const val TAG = "send_unsynced_completions"
    }
}

/** Downloads the review sessions ahead of use. */
class WarmupReviewSessionsJobScheduler {
    fun schedule() = scheduleJob(TAG, JobRequest.NetworkType.CONNECTED)

    companion object {
        const val TAG = "warmup_review_sessions"
    }
}

/** Deletes downloaded content that no course uses any more. */
class DeleteUnusedContentJobScheduler {
    fun schedule() = scheduleJob(TAG, JobRequest.NetworkType.ANY)

    companion object {
        const val TAG = "delete_unused_content"
    }
}

/** The work of [DeleteUnusedContentJobScheduler]: the content cache's files that went unused. */
class DeleteUnusedContentJob(private val cleaner: CachedContentCleaner) : Job() {
    override fun onRunJob(params: Params): Result =
        if (cleaner.deleteOldCachedContent().blockingGet() == null) Result.SUCCESS else Result.RESCHEDULE
}
