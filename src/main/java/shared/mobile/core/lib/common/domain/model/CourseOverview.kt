package shared.mobile.core.lib.common.domain.model

/**
 * A course of a learn language, as the course list shows it: its [courses] are the units, each with
 * its lessons. The ids of the locale, learn language, user and content version keep one user's or
 * version's content apart from another's.
 */
data class CourseOverview(
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val id: String,
    val title: String,
    val description: String,
    val featured: Boolean,
    val imageUrl: String,
    val courses: List<Course>
)
