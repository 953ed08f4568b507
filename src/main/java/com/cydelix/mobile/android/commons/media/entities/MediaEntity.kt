package com.cydelix.mobile.android.commons.media.entities

/** An image of the content ([url]) with the content it belongs to ([context], e.g. a course overview's id). */
data class MediaEntity(val url: String, val context: String) {
    companion object {
        @JvmStatic
        fun create(url: String, context: String) = MediaEntity(url, context)
    }
}
