package com.cydelix.mobile.android.core.domain.usecases

import app.core.repository.ReviewSessionSource
import com.cydelix.mobile.android.core.data.entities.InteractionTypeId
import com.cydelix.mobile.android.core.data.entities.ReviewSession
import com.cydelix.mobile.android.core.data.entities.ReviewType
import io.reactivex.Single

/** The review session to play next in the learner's course, of the kind the learner picked. */
class GetReviewReviewSessionUseCase(
    private val getReviewCourseUseCase: GetReviewCourseUseCase,
    private val reviewSessionSource: ReviewSessionSource
) {
    fun getReviewSession(interactionTypeId: InteractionTypeId): Single<ReviewSession> = getReviewCourseUseCase.get().flatMap {
        reviewSessionSource.startReviewSession(it.courseId, it.fromLanguage, it.toLanguage, ReviewType.valueOf(interactionTypeId.name))
    }
}
