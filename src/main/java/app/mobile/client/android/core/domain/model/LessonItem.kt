package app.mobile.client.android.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import org.json.JSONArray
import org.json.JSONObject

/**
 * A lesson as the player plays it: its trainers ([items]), one page each. It travels in intents as
 * its JSON form, which is also the lesson format of the content data:
 * `{"uuid": "...", "title": "...", "items": [<trainer, see Trainer2>, ...]}`.
 */
data class LessonItem(val uuid: String, val title: String, val items: List<Trainer2>) : Parcelable {

    fun toJson(): JSONObject = JSONObject().put("uuid", uuid).put("title", title)
        .put("items", JSONArray(items.map { it.toJson() }))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(toJson().toString())

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = LessonItem(json.getString("uuid"), json.optString("title"),
            json.getJSONArray("items").let { items -> (0 until items.length()).map { Trainer2.fromJson(items.getJSONObject(it)) } })

        @JvmField
        val CREATOR = object : Parcelable.Creator<LessonItem> {
            override fun createFromParcel(source: Parcel) = fromJson(JSONObject(source.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<LessonItem>(size)
        }
    }
}
