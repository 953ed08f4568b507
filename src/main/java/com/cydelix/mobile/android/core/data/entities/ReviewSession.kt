/*
 * Holds a review page as its trainers and turns it to and from JSON, so sessions can be kept on
 * the device and read back.
 */
package com.cydelix.mobile.android.core.data.entities

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import org.json.JSONArray
import org.json.JSONObject

/** A page of the learner's due vocabulary, reviewed in the lesson player as the lesson [lessonId]. */
data class ReviewSession(val lessonId: String, val reviewType: ReviewType, val trainers: List<Trainer2>) {

    /**
     * Collects the uuid of every item of every group of every trainer, in order; items without a
     * uuid are skipped.
     */
    val vocabularyIds: List<String> get() = trainers.flatMap { it.itemGroups }.flatMap { it.items }.mapNotNull { it.uuid }

    /**
     * reviewType is stored by its enum name, which fromJson reads back with valueOf, so a renamed
     * constant makes stored sessions fail to load.
     */
    fun toJson(): JSONObject = JSONObject().put("lessonId", lessonId).put("reviewType", reviewType.name)
        .put("trainers", JSONArray(trainers.map { it.toJson() }))

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ReviewSession(json.getString("lessonId"), ReviewType.valueOf(json.getString("reviewType")),
            json.getJSONArray("trainers").let { trainers -> (0 until trainers.length()).map { Trainer2.fromJson(trainers.getJSONObject(it)) } })
    }
}
