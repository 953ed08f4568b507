/*
 * Defines a command that first opens the course list for the request's course id, or for
 * "{ACTIVE-COURSE}" when that id is null, then the lesson list for the same request.
 * DefaultNavigator runs it through the language-combination use case for lesson routes.
 */
package com.cydelix.mobile.android.core.presentation.routing

import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonListScreenCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonStartRequest
import com.shared.mobile.android.common.base.commands.Command

internal class ShowActiveCourseLessonsAction(private val courseListCommand: CourseListCommand,
                                    private val lessonListCommand: LessonListScreenCommand,
                                    private val lessonStartRequest: LessonStartRequest) : Command {
    override fun execute() {
        // The course list command runs before the lesson list command, both driven by the one
        // lessonStartRequest.
        courseListCommand.show(CourseListCommand.CourseRequest(lessonStartRequest.courseId ?: "{ACTIVE-COURSE}"))
        lessonListCommand.show(lessonStartRequest)
    }
}
