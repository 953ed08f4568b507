package com.cydelix.mobile.android.core.data.entities

import org.json.JSONArray
import org.json.JSONObject

/**
 * A learn language's course content as the backend answers it, in the [contentVersion] it has. Its JSON
 * form: `{"available": true, "contentVersion": "1", "courseOverviews": [<ApiCourseOverview>, ...]}`.
 */
data class ApiLearnLanguage(val isAvailable: Boolean, val contentVersion: String, val courseOverviews: List<ApiCourseOverview>) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = ApiLearnLanguage(json.optBoolean("available"), json.optString("contentVersion"),
            json.getJSONArray("courseOverviews").objects().map(ApiCourseOverview::fromJson))
    }
}

/** `{"id", "title", "description", "featured", "image": {"url"}, "courses": [<ApiCourse>, ...]}` */
data class ApiCourseOverview(val id: String, val title: String, val description: String, val featured: Boolean,
                             val image: ApiImage?, val courses: List<ApiCourse>) {
    companion object {
        fun fromJson(json: JSONObject) = ApiCourseOverview(json.getString("id"), json.optString("title"),
            json.optString("description"), json.optBoolean("featured"), ApiImage.fromJson(json.optJSONObject("image")),
            json.getJSONArray("courses").objects().map(ApiCourse::fromJson))
    }
}

/** A unit: `{"id", "title", "description", "locked", "free", "image": {"url"}, "lessons": [<ApiLesson>, ...]}` */
data class ApiCourse(val id: String, val title: String, val description: String, val locked: Boolean, val free: Boolean,
                     val image: ApiImage?, val lessons: List<ApiLesson>) {
    companion object {
        fun fromJson(json: JSONObject) = ApiCourse(json.getString("id"), json.optString("title"), json.optString("description"),
            json.optBoolean("locked"), json.optBoolean("free"), ApiImage.fromJson(json.optJSONObject("image")),
            json.getJSONArray("lessons").objects().map(ApiLesson::fromJson))
    }
}

/** `{"id", "title", "type", "timeInMinutes", "position", "items", "imageUrl"}`; items and imageUrl may be left out. */
data class ApiLesson(val id: String, val title: String, val type: String, val timeInMinutes: Int, val position: Int,
                     val items: String?, val imageUrl: String?) {
    companion object {
        fun fromJson(json: JSONObject) = ApiLesson(json.getString("id"), json.optString("title"), json.optString("type"),
            json.optInt("timeInMinutes"), json.optInt("position"), json.optString("items", null), json.optString("imageUrl", null))
    }
}

/** An image of the content: `{"url": "..."}`. */
data class ApiImage(val url: String?) {
    companion object {
        fun fromJson(json: JSONObject?) = json?.let { ApiImage(it.optString("url", null)) }
    }
}

private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
