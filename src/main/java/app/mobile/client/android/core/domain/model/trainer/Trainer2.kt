package app.mobile.client.android.core.domain.model.trainer

import com.cydelix.mobile.android.core.data.entities.lessonplayer.InteractionMode
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType
import org.json.JSONArray
import org.json.JSONObject

/**
 * One trainer (page) of a lesson. JSON form: `{"uuid": "...", "type": "CUBE", "interactionMode": "WRITE",
 * "translationVisibility": "FULL", "title": "...", "groups": [<group, see TrainerItemGroup>, ...]}`;
 * interactionMode and translationVisibility may be left out (WRITE, FULL).
 */
data class Trainer2(
    val uuid: String,
    val type: TrainerType,
    val interactionMode: InteractionMode,
    val translationVisibility: TranslationVisibility,
    val title: String,
    val itemGroups: List<TrainerItemGroup>
) {

    fun toJson(): JSONObject = JSONObject().put("uuid", uuid).put("type", type.name)
        .put("interactionMode", interactionMode.name).put("translationVisibility", translationVisibility.name)
        .put("title", title).put("groups", JSONArray(itemGroups.map { it.toJson() }))

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = Trainer2(json.optString("uuid"), TrainerType.valueOf(json.getString("type")),
            InteractionMode.valueOf(json.optString("interactionMode", InteractionMode.WRITE.name)),
            TranslationVisibility.valueOf(json.optString("translationVisibility", TranslationVisibility.FULL.name)),
            json.optString("title"),
            json.getJSONArray("groups").let { groups -> (0 until groups.length()).map { TrainerItemGroup.fromJson(groups.getJSONObject(it)) } })
    }
}

/** How much of the translations a trainer shows. */
enum class TranslationVisibility { FULL, PARTIAL, NONE }
