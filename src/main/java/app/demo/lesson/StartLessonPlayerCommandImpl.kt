/*
 * Turns LessonPlayerArgs into an explicit intent for CydelixTrainerActivity and starts it for a
 * result on the args' host. Each arg goes into its own string-keyed extra, and those keys must
 * stay identical to the ones the activity reads. A null title falls back to the lesson's own
 * title.
 */
package app.demo.lesson

import android.content.Intent
import app.core.lesson.LessonPlayerSource
import app.learning.mobile.android.core.domain.event.SessionType
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity

/** Builds the player's launch intent with the extras it reads (CydelixTrainerActivity.onCreate). */
class StartLessonPlayerCommandImpl : StartLessonPlayerCommand {

    override fun execute(args: LessonPlayerArgs) {
        val host = args.callingContext
        // The lesson travels as a Parcelable, which LessonItem writes as its JSON text.
        val intent = Intent(host.context, CydelixTrainerActivity::class.java)
            .putExtra("com.cydelix.mobile.android.TUTORIAL", args.lesson)
            .putExtra("com.cydelix.mobile.android.session.type", when (args.source) {
                // This when is an expression, so it must cover every LessonPlayerSource; a new
                // source constant stops compilation until it is mapped here, and
                // SessionType.TRAINER is never chosen.
                LessonPlayerSource.LESSON -> SessionType.LESSON
                LessonPlayerSource.REVIEW -> SessionType.REVIEW
                LessonPlayerSource.DEMO -> SessionType.DEMO
            })
            .putExtra("com.cydelix.mobile.android.lesson.title", args.title ?: args.lesson.title)
            .putExtra("proficiency", args.level)
            .putExtra("com.cydelix.mobile.android.course.uuid", args.courseUuid)
            .putExtra("com.cydelix.mobile.android.lesson.id", args.lessonId)
            .putExtra("com.cydelix.mobile.android.LESSON_INCLUDE_ID", args.includeId)
            .putExtra("com.cydelix.mobile.android.lesson_not_completed_yet", args.lessonNotCompletedYet)
            .putExtra("com.cydelix.mobile.android.load.data", args.loadSavedProgress)
        // REQUEST_CODE lets the host tell this result apart from its other requests.
        host.startActivityForResult(intent, StartLessonPlayerCommand.REQUEST_CODE)
    }
}
