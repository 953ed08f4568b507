/*
 * A one-method contract whose show call receives a LessonStartRequest from its caller.
 */
package com.cydelix.mobile.android.core.presentation.lessons.commands

interface LessonListScreenCommand {
    fun show(request: LessonStartRequest)
}
