package app.core.lessonplayer.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/** The end page's monument picture, drawn to whatever bounds it is given. */
class MonumentDrawable(drawable: Drawable) : InsetDrawable(drawable, 0)
