package com.cydelix.mobile.android.core.data.entities.lessonplayer

/** A known wrong answer in a lesson and the class of error it shows (e.g. "article"). */
data class ClassifiedError(val answer: String, val errorClass: String)

data class ClassifiedErrorData(val errors: List<ClassifiedError>)
