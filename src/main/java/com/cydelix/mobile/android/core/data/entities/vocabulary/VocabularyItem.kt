package com.cydelix.mobile.android.core.data.entities.vocabulary

import com.cydelix.mobile.android.core.data.entities.ReviewType
import org.json.JSONObject

/** A vocabulary item answered in a review on this device: [update] is the number of errors made with it. */
data class VocabularyItem(
    val vocabularyId: String,
    val courseId: String,
    val fromLanguage: String,
    val toLanguage: String,
    val reviewType: ReviewType,
    val update: Int
) {
    fun toJson(): JSONObject = JSONObject().put("vocabularyId", vocabularyId).put("courseId", courseId)
        .put("fromLanguage", fromLanguage).put("toLanguage", toLanguage).put("reviewType", reviewType.name).put("update", update)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = VocabularyItem(json.getString("vocabularyId"), json.getString("courseId"),
            json.getString("fromLanguage"), json.getString("toLanguage"), ReviewType.valueOf(json.getString("reviewType")), json.getInt("update"))
    }
}
