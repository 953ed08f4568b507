package app.learning.mobile.android.core.lessonplayer.util

import android.os.Bundle
import org.json.JSONArray

/** Enums and JSON arrays in bundles, stored by name and as text; null stays null. */
object BundleUtils {

    @JvmStatic
    fun <E : Enum<E>> getEnum(bundle: Bundle, key: String, defaultValue: E, type: Class<E>): E =
        bundle.getString(key)?.let { name -> type.enumConstants!!.firstOrNull { it.name == name } } ?: defaultValue

    @JvmStatic
    fun putEnum(bundle: Bundle, key: String, value: Enum<*>?) = bundle.putString(key, value?.name)

    @JvmStatic
    fun getJsonArray(bundle: Bundle, key: String): JSONArray? = bundle.getString(key)?.let { JSONArray(it) }

    @JvmStatic
    fun putJsonArray(bundle: Bundle, key: String, value: JSONArray?) = bundle.putString(key, value?.toString())
}
