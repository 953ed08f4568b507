/*
 * The private constructor lets the single shared instance stand for the header row.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

class LessonListHeaderViewModel private constructor() : LessonListRowViewModel() {
    companion object {
        val instance = LessonListHeaderViewModel()
    }
}
