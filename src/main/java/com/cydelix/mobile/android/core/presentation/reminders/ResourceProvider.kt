/*
 * Declares resource lookups by name or numeric id for strings, plurals, formatted text, colors and
 * drawables, so callers need no Context; AndroidResourceProvider backs it with one.
 */
package com.cydelix.mobile.android.core.presentation.reminders

interface ResourceProvider {
    fun getColor(id: Int): Int
    fun getStringId(name: String): Int
    fun getQuantityString(id: Int, quantity: Int): String
    fun getQuantityFormattedString(id: Int, quantity: Int, vararg args: Any): String
    fun getFormattedString(id: Int, vararg args: Any): String
    fun getFormattedStringWithCodes(id: Int, vararg codes: String): String
    fun getDrawableId(name: String): Int
    fun getString(id: Int): String
}
