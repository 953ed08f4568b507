/*
 * Applies a load result to a ContentItemView: a bitmap is shown as is, and null shows the loader's
 * placeholder unless the loader keeps the existing image.
 */
package app.imageloader

import android.graphics.Bitmap
import com.cydelix.mobile.android.core.uilibrary.ContentItemView

internal class ContentItemLoadCallback(
  private val imageLoader: ImageLoader,
  private val contentItemView: ContentItemView?
) : (Bitmap?) -> Unit {

  override fun invoke(bitmap: Bitmap?) {
    if (bitmap != null) {
      contentItemView?.setImageBitmap(bitmap)
    } else {
      if (!imageLoader.isKeepExistingImage()) {
        contentItemView?.setImageResource(imageLoader.getPlaceholder())
      }
    }
  }
}
