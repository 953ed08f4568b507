/*
 * Maps a failed load to a null callback so the view can fall back to its placeholder, unless the
 * loader keeps existing images.
 */
package app.imageloader

import android.graphics.Bitmap
import io.reactivex.functions.Consumer

internal class ImageLoadErrorHandler(
  private val imageLoader: ImageLoader,
  private val onError: (Bitmap?) -> Unit
) : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    if (!imageLoader.isKeepExistingImage()) {
      onError(null)
    }
  }
}
