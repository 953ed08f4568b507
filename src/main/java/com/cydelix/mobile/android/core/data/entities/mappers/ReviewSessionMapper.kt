package com.cydelix.mobile.android.core.data.entities.mappers

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.data.entities.ApiVocabulary
import com.cydelix.mobile.android.core.data.entities.ReviewSession
import com.cydelix.mobile.android.core.data.entities.ReviewType

/** Turns a page of the review API into the session that the lesson player reviews. */
object ReviewSessionMapper {
    @JvmStatic
    fun toReviewSession(vocabulary: ApiVocabulary, reviewType: ReviewType) =
        ReviewSession(vocabulary.id, reviewType, vocabulary.trainers.map { Trainer2.fromJson(it.json) })
}
