package com.cydelix.mobile.android.core.data.local

import com.cydelix.mobile.android.core.data.entities.ReviewType

/** Which review sessions: those of a course, between two languages, of one review type. */
data class ReviewSessionKey(val courseId: String, val toLanguage: String, val fromLanguage: String, val reviewType: ReviewType) {
    internal val id get() = "$courseId/$fromLanguage/$toLanguage/$reviewType"
}
