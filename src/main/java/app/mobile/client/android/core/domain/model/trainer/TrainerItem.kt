package app.mobile.client.android.core.domain.model.trainer

import org.json.JSONObject

/**
 * One vocabulary item of a trainer. JSON form: `{"uuid": "...", "name": "le chat", "translation": "the cat",
 * "type": "WORD", "sound": "chat.wav"}`; sound (a file of the content's media) may be left out.
 */
data class TrainerItem(
    val uuid: String?,
    val vocabularyName: String,
    val vocabularyTranslation: String,
    val itemType: TrainerItemType,
    val sound: String?
) {

    fun toJson(): JSONObject = JSONObject().put("uuid", uuid).put("name", vocabularyName)
        .put("translation", vocabularyTranslation).put("type", itemType.name).put("sound", sound)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = TrainerItem(json.optString("uuid", null), json.getString("name"),
            json.optString("translation"), TrainerItemType.valueOf(json.optString("type", TrainerItemType.WORD.name)),
            json.optString("sound", null))
    }
}

enum class TrainerItemType { WORD, PHRASE, TASK }
