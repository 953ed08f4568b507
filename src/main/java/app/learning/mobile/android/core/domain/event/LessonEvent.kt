package app.learning.mobile.android.core.domain.event

import com.cydelix.mobile.android.core.data.entities.Alphabet
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.data.entities.InteractionType
import com.cydelix.mobile.android.core.domain.events.SessionResult

enum class LessonEventType { START, ABORTED, FINISHED }

/** What the lesson player publishes when a lesson or one of its trainers starts, is aborted or finishes. */
data class LessonEvent @JvmOverloads constructor(
    val courseUuid: String?,
    val lessonId: String?,
    val lessonIncludeId: String?,
    val type: LessonEventType,
    val title: String?,
    val proficiency: String?,
    val unitId: String?,
    val alphabet: Alphabet,
    val progress: SessionResult,
    val statistics: ApiStatistics?,
    val interactionType: InteractionType? = null,
    val trainerInfo: TrainerInfo? = null
)
