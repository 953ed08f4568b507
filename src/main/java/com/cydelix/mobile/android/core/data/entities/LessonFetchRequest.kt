package com.cydelix.mobile.android.core.data.entities

/** Asks the local store for a stored lesson of a unit. */
data class LessonFetchRequest(val unitId: String, val lessonId: String)
