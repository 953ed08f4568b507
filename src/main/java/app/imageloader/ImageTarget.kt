/*
 * Loads one image into any of three view types; every overload accepts a nullable target.
 */
package app.imageloader

import android.widget.ImageView
import com.cydelix.mobile.android.core.uilibrary.ContentItemView
import com.cydelix.mobile.android.core.uilibrary.LessonListImageLayout

interface ImageTarget {
    fun load(view: ImageView?)
    fun load(view: ContentItemView?)
    fun load(layout: LessonListImageLayout?)
}
