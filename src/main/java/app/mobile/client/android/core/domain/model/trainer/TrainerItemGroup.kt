/*
 * Converts a group of trainer items to and from its JSON form and hands each item to TrainerItem.
 */
package app.mobile.client.android.core.domain.model.trainer

import org.json.JSONArray
import org.json.JSONObject

/** Items a trainer shows together. JSON form: `{"items": [<item, see TrainerItem>, ...]}`. */
data class TrainerItemGroup(val items: List<TrainerItem>) {

    /**
     * Keeps the items in their order, so the result can be read back by fromJson.
     */
    fun toJson(): JSONObject = JSONObject().put("items", JSONArray(items.map { it.toJson() }))

    companion object {
        // A missing items array or a non-object element throws JSONException; an empty array gives
        // an empty group.
        @JvmStatic
        fun fromJson(json: JSONObject) = TrainerItemGroup(
            json.getJSONArray("items").let { items -> (0 until items.length()).map { TrainerItem.fromJson(items.getJSONObject(it)) } })
    }
}
