/*
 * Tracks per-item error counts and running totals for a trainer session. startSession seeds the
 * map with -1 for each item that has a non-blank uuid. recordAnswer then raises the totals and
 * adds that item's errors. updatedVocabulary reports only the items that have been answered.
 * toJson and loadScores save and restore the map and the totals. The saved totals leave out the
 * current session, whose counters only resetSession clears.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer

import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabularyItem
import com.cydelix.mobile.android.core.domain.events.SessionContext
import com.cydelix.mobile.android.core.domain.events.SessionResult
import app.mobile.client.android.core.domain.model.trainer.TrainerItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SessionScoresImpl : SessionScores {
    private var _itemCount: Int = 0
    private var _correctItems = 0
    private var _doneItems = 0
    private var _sessionDoneItems = 0
    private var sessionCorrectItems = 0
    /**
     * Maps item uuid to its summed errors; -1 means the item has not been scored yet.
     */
    private val scoreMap = HashMap<String, Int>()

    override val itemCount: Int
        get() = _itemCount

    /**
     * Built fresh on each read; for example {a:-1, b:0, c:2} yields only b with 0 and c with 2.
     */
    override val updatedVocabulary: ApiUpdatedVocabulary
        get() = ApiUpdatedVocabulary(
            scoreMap.filterValues { errors -> errors >= 0 }
                .map { entry -> ApiUpdatedVocabularyItem(entry.key, entry.value) }
        )

    override val correctItems: Int
        get() = _correctItems

    override val doneItems: Int
        get() = _doneItems

    override val sessionDoneItems: Int
        get() = _sessionDoneItems

    /**
     * Serializes the scores to a json array.
     */
    override fun toJson(): JSONArray {
        val scores = JSONArray()
        try {
            // Each entry becomes {uuid: {"id": uuid, "errors": n}}, and the totals object is
            // appended after all of them.
            val scoreJsons = scoreMap.entries.map { Pair(it.key, JSONObject().put("id", it.key).put("errors", it.value)) }
            scoreJsons.forEach { scores.put(JSONObject().put(it.first, it.second)) }
            val scoreJson = JSONObject()
            // Current-session counts are subtracted, for example 7 correct with 3 from this
            // session saves 4.
            scoreJson.put("correctItems", _correctItems - sessionCorrectItems)
            scoreJson.put("doneItems", _doneItems - _sessionDoneItems)
            scores.put(scoreJson)
        } catch (e: JSONException) {
            Timber.e(e, "failed to convert scores to json")
        }

        return scores
    }

    override fun resetSession() {
        _sessionDoneItems = 0
        sessionCorrectItems = 0
    }

    /**
     * Resets the totals and the map but not the session counters, which only resetSession clears.
     */
    override fun startSession(items: List<TrainerItem>, totalItemCount: Int) {
        _itemCount = totalItemCount
        _correctItems = 0
        _doneItems = 0
        scoreMap.clear()
        // Items with a null or blank uuid are never tracked, so answers for them change only the
        // counts.
        items.filter { !(it.uuid.isNullOrBlank()) }.forEach { scoreMap[it.uuid!!] = -1 }
    }

    override fun recordAnswer(itemUuid: String, errors: Int) {
        _doneItems++
        _sessionDoneItems++
        if (errors < 0) {
            // Negative error counts are counted as done but not scored
            return
        }

        if (errors == 0) {
            _correctItems++
            sessionCorrectItems++
        }

        // Only uuids seeded by startSession or loadScores are updated. The first answer replaces
        // the -1, and later answers add to it, for example -1 → 2 → 3.
        scoreMap[itemUuid]?.let { scoreMap[itemUuid] = if (it == -1) errors else it + errors }
    }

    /**
     * Deserializes an array written by [toJson], replacing the current scores.
     * The data should be:
     *  [{"itemId":{"id":"itemId","errors":errors}}, ..., {"correctItems":n,"doneItems":n}]
     */
    override fun loadScores(list: JSONArray) {
        // Totals are overwritten only if the array holds their keys, and the session counters are
        // left as they are.
        scoreMap.clear()
        for (i in 0 until list.length()) {
            // A JSON error skips the rest of that element, but values already read from it remain
            // applied.
            try {
                val item = list.get(i) as JSONObject
                val iterator = item.keys()
                while (iterator.hasNext()) {
                    val type = iterator.next()
                    if (type == "doneItems") _doneItems = item.getInt("doneItems")
                    else if (type == "correctItems") _correctItems = item.getInt("correctItems")
                    else {
                        // Any key other than the two totals is taken as an item, keyed by its
                        // inner "id".
                        val score = item.getJSONObject(type)
                        val itemId = score.getString("id")
                        val errors = score.getInt("errors")
                        scoreMap[itemId] = errors
                    }
                }
            } catch (e: JSONException) {
                Timber.e(e, "failed to convert json to scores")
            }
        }
    }

    /**
     * The result carries the overall totals rather than the session counts.
     */
    override fun createResult(sessionContext: SessionContext, numSpeechErrors: Int, totalProgress: Int, elapsed: Int, hintsUsed: Int): SessionResult = SessionResult(
        sessionContext,
        itemCount,
        doneItems,
        correctItems,
        totalProgress,
        numSpeechErrors,
        elapsed,
        hintsUsed
    )
}
