package app.learning.mobile.android.core.lessonplayer.util

import app.mobile.client.android.core.domain.model.trainer.TrainerItem
import org.json.JSONObject

/** The items of a page of mistakes: a trainer in the lesson format (see Trainer2) holding the wrong items only. */
class TrainerItemsJson(page: JSONObject) {
    private val items = (page.optJSONArray("groups")?.let { groups -> (0 until groups.length()).map { groups.optJSONObject(it) } }
        ?: emptyList()).flatMap { group -> group?.optJSONArray("items")?.let { items -> (0 until items.length()).map { items.optJSONObject(it) } } ?: emptyList() }

    fun getItemCount() = items.size

    fun hasItem(index: Int) = items[index] != null

    fun getItem(index: Int): TrainerItem? = items[index]?.let { runCatching { TrainerItem.fromJson(it) }.getOrNull() }
}
