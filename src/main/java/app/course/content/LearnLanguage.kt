package app.course.content

import shared.mobile.core.lib.common.domain.model.CourseOverview

/** A learn language's course content for one user, locale and content version. */
data class LearnLanguage(
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val isAvailable: Boolean,
    val courseOverviews: List<CourseOverview>
)
