/*
 * Applies a load result to a LessonListImageLayout: a non-null bitmap is set directly, and null
 * sets the placeholder unless the loader keeps existing images.
 */
package app.imageloader

import android.graphics.Bitmap
import com.cydelix.mobile.android.core.uilibrary.LessonListImageLayout

internal class LessonListLoadCallback(
  private val imageLoader: ImageLoader,
  private val layout: LessonListImageLayout?
) : (Bitmap?) -> Unit {
  override fun invoke(bitmap: Bitmap?) {
    if (bitmap != null) {
      layout?.setImageBitmap(bitmap)
    } else {
      if (!imageLoader.isKeepExistingImage()) {
        layout?.setImageResource(imageLoader.getPlaceholder())
      }
    }
  }
}
