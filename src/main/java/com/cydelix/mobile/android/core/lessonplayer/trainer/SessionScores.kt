package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.learning.mobile.android.core.domain.event.SessionType
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary
import com.cydelix.mobile.android.core.domain.events.SessionContext
import com.cydelix.mobile.android.core.domain.events.SessionResult
import app.mobile.client.android.core.domain.model.trainer.TrainerItem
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

    /** What the end page shows: correct answers out of all items. */
    val score: Int get() = correctItems
    val maxScore: Int get() = itemCount
    val mistakeCount: Int get() = doneItems - correctItems
    val results: ApiUpdatedVocabulary get() = updatedVocabulary

    /** The counts at a page of a session, with [itemsDone] as its progress. */
    fun buildProgress(sessionType: SessionType?, loop: Int, itemsDone: Int, page: Int, totalPages: Int): SessionResult =
        createResult(SessionContext(sessionType, loop, page, totalPages), 0, itemsDone, 0, 0)

    /** The counts at the end of a session, with [maxScore] as its progress. */
    fun buildSessionSummary(sessionType: SessionType?, loop: Int, maxScore: Int, page: Int, pageCount: Int): SessionResult =
        createResult(SessionContext(sessionType, loop, page, pageCount), 0, maxScore, 0, 0)
}
