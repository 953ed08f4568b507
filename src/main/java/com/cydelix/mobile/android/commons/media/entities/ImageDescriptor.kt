package com.cydelix.mobile.android.commons.media.entities

/** An image of the content, by its address. */
class ImageDescriptor(private val url: String) {
    fun url() = url
}
