package com.cydelix.mobile.android.commons.media.entities

/** A sound file of the lesson content's media, by name. */
data class Sound(val file: String)
