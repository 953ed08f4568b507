package app.demo.lesson

import com.cydelix.mobile.android.core.common.command.NoReturnCommand

/**
 * Starts the lesson player for a result on the args' host. The result (request code [REQUEST_CODE]) is RESULT_OK
 * with the score extras `com.cydelix.mobile.android.trainer.items.all/done/correct` when the lesson was played to
 * its end, else RESULT_CANCELED.
 */
interface StartLessonPlayerCommand : NoReturnCommand<LessonPlayerArgs> {
    companion object {
        const val REQUEST_CODE = 100
    }
}
