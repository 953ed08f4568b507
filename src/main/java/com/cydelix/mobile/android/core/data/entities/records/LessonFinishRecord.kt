package com.cydelix.mobile.android.core.data.entities.records

/** A finished lesson as it is recorded; [synced] once the backend has it. */
data class LessonFinishRecord(
    val userId: String,
    val courseId: String,
    val unitId: String,
    val lessonId: String,
    val token: String,
    val targetLanguage: String,
    val sourceLanguage: String,
    val contextId: String,
    val finishedAt: String,
    val synced: Boolean
)
