/*
 * Holds everything about one finished lesson as a single immutable value, so the end page can
 * publish it as a whole. Ids may be null; results, summary, statistics and interaction type are
 * required.
 */
package app.core.domain.lesson

import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary
import com.cydelix.mobile.android.core.data.entities.InteractionType
import com.cydelix.mobile.android.core.data.entities.ProficiencyLevel
import com.cydelix.mobile.android.core.domain.events.SessionResult

/**
 * FINISHED is the only constant, so every LessonCompletion built reports a finished lesson.
 */
enum class LessonStatus { FINISHED }

/** What the lesson end page publishes: the lesson played, its answers and the session's counts. */
data class LessonCompletion(
    val courseUuid: String?,
    val lessonId: String?,
    val lessonIncludeId: String?,
    val status: LessonStatus,
    val title: String?,
    val proficiency: String?,
    val results: ApiUpdatedVocabulary,
    val proficiencyLevel: ProficiencyLevel,
    val summary: SessionResult,
    val statistics: ApiStatistics,
    val interactionType: InteractionType
)
