/*
 * Gathers the sound references of a lesson's items, skipping items without one, for
 * MediaDownloader to fetch.
 */
package com.cydelix.mobile.android.core.domain.media

import android.content.Context
import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.commons.media.entities.Sound

/** The media a lesson plays: its items' sounds. */
class MediaRequests(val sounds: List<Sound>) {
    companion object {
        /**
         * Duplicates are dropped before wrapping, so a sound shared by several items is fetched
         * once; the context is not read.
         */
        @JvmStatic
        fun create(lesson: LessonItem, @Suppress("UNUSED_PARAMETER") context: Context) =
            MediaRequests(lesson.items.flatMap { it.itemGroups }.flatMap { it.items }.mapNotNull { it.sound }.distinct().map(::Sound))
    }
}
