/*
 * Applies a load result to an ImageView: a non-null bitmap is set directly, and null sets the
 * placeholder unless the loader keeps existing images.
 */
package app.imageloader

import android.graphics.Bitmap
import android.widget.ImageView

internal class ImageViewLoadCallback(
  private val imageLoader: ImageLoader,
  private val imageView: ImageView?
) : (Bitmap?) -> Unit {
  override fun invoke(bitmap: Bitmap?) {
    if (bitmap != null) {
      imageView?.setImageBitmap(bitmap)
    } else {
      if (!imageLoader.isKeepExistingImage()) {
        imageView?.setImageResource(imageLoader.getPlaceholder())
      }
    }
  }
}
