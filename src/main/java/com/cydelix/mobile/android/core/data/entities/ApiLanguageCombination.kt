package com.cydelix.mobile.android.core.data.entities

import org.json.JSONArray
import org.json.JSONObject

/**
 * The languages of a learner: the [locale] and [displayLanguage] (ISO 639-1, e.g. "fr") of the app's texts, and
 * the [nativeLanguage] and [learnLanguage] (upper-case ISO 639-2, e.g. "FRA"). [languages] are the learn
 * languages that the backend offers with it.
 */
data class ApiLanguageCombination(
    val locale: String = "",
    val displayLanguage: String = "",
    val nativeLanguage: String = "",
    val learnLanguage: String = "",
    val languages: List<String> = emptyList()
) {

    /** The combination of an app made for one learn language: [flavorKey] is that language. */
    fun withFlavor(flavorKey: String): ApiLanguageCombination = copy(learnLanguage = flavorKey)

    fun toJson(): JSONObject = JSONObject()
        .put("locale", locale).put("displayLanguage", displayLanguage)
        .put("nativeLanguage", nativeLanguage).put("learnLanguage", learnLanguage)
        .put("languages", JSONArray(languages))

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ApiLanguageCombination {
            val languages = json.optJSONArray("languages") ?: JSONArray()
            return ApiLanguageCombination(
                json.optString("locale"), json.optString("displayLanguage"),
                json.optString("nativeLanguage"), json.optString("learnLanguage"),
                (0 until languages.length()).map { languages.getString(it) }
            )
        }
    }
}
