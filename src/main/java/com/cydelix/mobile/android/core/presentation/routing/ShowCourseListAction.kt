/*
 * Defines a command that shows the course list for a fixed CourseRequest; DefaultNavigator defers
 * it through the language-combination use case for lesson-list routes.
 */
package com.cydelix.mobile.android.core.presentation.routing

import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand
import com.shared.mobile.android.common.base.commands.Command

internal class ShowCourseListAction(private val courseListCommand: CourseListCommand, private val courseId: CourseListCommand.CourseRequest) : Command{
    override fun execute() {
        courseListCommand.show(courseId)
    }
}
