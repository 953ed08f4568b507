package com.cydelix.mobile.android.core.data.local

import com.f2prateek.rx.preferences2.Preference
import org.json.JSONObject

/** Stores an entity in a preference as JSON, e.g. `JsonConverter(ApiAuth::fromJson, ApiAuth::toJson)`. */
class JsonConverter<T : Any>(
    private val read: (JSONObject) -> T,
    private val write: (T) -> JSONObject
) : Preference.Converter<T> {

    override fun deserialize(serialized: String): T = read(JSONObject(serialized))

    override fun serialize(value: T): String = write(value).toString()
}
