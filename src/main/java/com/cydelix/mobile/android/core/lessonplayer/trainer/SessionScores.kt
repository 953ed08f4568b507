package com.cydelix.mobile.android.core.lessonplayer.trainer

import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary
import com.cydelix.mobile.android.core.domain.events.SessionContext
import com.cydelix.mobile.android.core.domain.events.SessionResult
import com.cydelix.mobile.android.core.domain.model.trainer.TrainerItem
import org.json.JSONArray

/**
 * Holds session scores: totals for all items and separate counts for the current session.
 * Score objects can be serialized to and deserialized from json
 */
interface SessionScores {
    val itemCount: Int
    val updatedVocabulary: ApiUpdatedVocabulary
    val correctItems: Int
    val doneItems: Int
    /**
     * Counts only the answers since the last resetSession, while doneItems keeps the total.
     */
    val sessionDoneItems: Int

    fun startSession(items: List<TrainerItem>, totalItemCount: Int)

    /**
     * Resets the counts of the current session.
     */
    fun resetSession()
    /**
     * A negative errors value counts the answer as done but does not score it.
     */
    fun recordAnswer(itemUuid: String, errors: Int)
    /**
     * Reads an array in the format written by toJson.
     */
    fun loadScores(list: JSONArray)
    fun toJson(): JSONArray
    fun createResult(sessionContext: SessionContext, numSpeechErrors: Int, totalProgress: Int, elapsed: Int, hintsUsed: Int): SessionResult
}
