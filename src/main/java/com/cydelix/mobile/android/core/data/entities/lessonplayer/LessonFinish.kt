package com.cydelix.mobile.android.core.data.entities.lessonplayer

/** What was finished (a lesson, by id) and when (ISO 8601, UTC). */
data class LessonFinish(val context: LessonFinishContext, val finishedAt: String)

data class LessonFinishContext(val type: LessonContextType, val id: String)

enum class LessonContextType { LESSON }
