package app.core.content.converter

import app.mobile.client.android.core.domain.model.LessonItem
import org.json.JSONObject

/** Turns a lesson's learning data (the lesson format of [LessonItem]) into the lesson item. */
class LessonMapper {

    /** Without an [itemId] the item keeps the data's own uuid. */
    fun map(learningData: JSONObject, itemId: String?): LessonItem =
        LessonItem.fromJson(learningData).let { if (itemId == null) it else it.copy(uuid = itemId) }
}
