package com.cydelix.mobile.android.core.data.entities

import org.json.JSONObject

/** The lesson the learner opened last, with its unit ([courseId]); empty before the first. */
data class CurrentLesson(val courseId: String = "", val lessonId: String = "") {

    fun toJson(): JSONObject = JSONObject().put("courseId", courseId).put("lessonId", lessonId)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = CurrentLesson(json.optString("courseId"), json.optString("lessonId"))
    }
}
