package com.cydelix.mobile.android.core.data.entities.lessonplayer

import org.json.JSONObject

/** A trainer of the review API, in the lesson content's JSON form (see Trainer2). */
class Trainer(val json: JSONObject) {
    val itemGroups: List<ItemGroup>
        get() = json.getJSONArray("groups").let { groups -> (0 until groups.length()).map { ItemGroup(groups.getJSONObject(it)) } }
}

/** Items a review trainer asks together. */
class ItemGroup(val json: JSONObject) {
    val items: List<JSONObject> get() = json.getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
}
