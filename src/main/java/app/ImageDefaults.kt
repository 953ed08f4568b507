package app

import com.cydelix.mobile.android.fr.R

/** What an image shows when it has none. */
object ImageDefaults {
    val fallback = R.drawable.image_placeholder
}
