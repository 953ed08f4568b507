package app.imageloader

import android.graphics.Bitmap
import e.b.c.g_2

internal class ImageLoadErrorHandler(
  private val imageLoader: ImageLoader,
  private val onError: (Bitmap?) -> Unit
) : g_2<Throwable> {
  /**
   * Reports any failure as a null bitmap, unless the existing image must be kept.
   */
  override fun accept(throwable: Throwable) {
    if (!imageLoader.isKeepExistingImage()) {
      onError(null)
    }
  }
}
