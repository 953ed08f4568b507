/*
 * Implements ResourceProvider on an Android Context. Lookups by name go through
 * Resources.getIdentifier within the app's own package name. Lookups by id go straight to the
 * Context, its Resources, ContextCompat for colors, or LanguageNameFormatter for text that carries
 * language codes.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import android.content.Context
import androidx.core.content.ContextCompat
import com.shared.mobile.android.common.base.text.LanguageNameFormatter

class AndroidResourceProvider(private val context: Context) : ResourceProvider {

    /**
     * getIdentifier returns 0 when no resource of this name and type exists, so callers get 0
     * rather than an exception for an unknown name.
     */
    override fun getStringId(name: String) = findResourceId(context, name, "string")

    override fun getDrawableId(name: String) = findResourceId(context, name, "drawable")

    override fun getFormattedString(id: Int, vararg args: Any): String =
            context.getString(id, *args)

    override fun getString(id: Int): String = context.getString(id)

    /**
     * The raw string for id is loaded first, then passed with the codes to LanguageNameFormatter.
     */
    override fun getFormattedStringWithCodes(id: Int, vararg codes: String): String =
            LanguageNameFormatter.format(context, getString(id), *codes)

    override fun getQuantityString(id: Int, quantity: Int) =
            context.resources.getQuantityString(id, quantity)

    override fun getQuantityFormattedString(id: Int, quantity: Int, vararg args: Any) =
            context.resources.getQuantityString(id, quantity, *args)

    override fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    private fun findResourceId(context: Context, name: String, type: String): Int =
            context.resources.getIdentifier(name, type, context.packageName)
}
