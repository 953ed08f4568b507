/*
 * Loads the image named by a descriptor in the background and delivers the bitmap to one of three
 * view kinds. Each load overload wraps its target in a matching callback, and all of them share
 * loadInto. loadInto ignores null views and short-circuits blank URLs. Otherwise it fetches the
 * file through the repository, decodes it with the injected function on the io scheduler, and
 * delivers the result or an error on the main thread. Callbacks and the error handler read the
 * placeholder and keep-existing flag back through the two accessors.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.ImageDefaults
import base.media.MediaRepository
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import com.cydelix.mobile.android.core.uilibrary.ContentItemView
import com.cydelix.mobile.android.core.uilibrary.LessonListImageLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import java.io.File

/**
 * Simple util class, which loads an image asynchronously and passes the image (bitmap)
 * to the view given in a [load] method.
 *
 */
internal class ImageLoader(
  private val context: Context,
  private val mediaRepository: MediaRepository,
  private val fileBitmapFunction: Function<File, Bitmap>,
  private val imageDescriptor: ImageDescriptor,
  private val placeholder: Int = ImageDefaults.fallback,
  private val keepExistingImage: Boolean = false
) : ImageTarget {

  internal fun getPlaceholder() = placeholder
  internal fun isKeepExistingImage() = keepExistingImage

  override fun load(view: ImageView?) {
    loadInto(view, ImageViewLoadCallback(this, view))
  }

  override fun load(view: ContentItemView?) {
    loadInto(view, ContentItemLoadCallback(this, view))
  }

  override fun load(layout: LessonListImageLayout?) {
    loadInto(layout, LessonListLoadCallback(this, layout))
  }

  private fun loadInto(view: View?, callback: (Bitmap?) -> Unit) {
    if (null == view) return

    // A blank URL never reaches the repository. With keepExistingImage false, the callback
    // receives null and the view shows the placeholder; otherwise the view is left untouched.
    if (imageDescriptor.url().isBlank()) {
      if (!keepExistingImage) {
        callback(null)
      }
      return
    }
    mediaRepository.loadFile(imageDescriptor)
      .map(fileBitmapFunction)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(CallbackConsumer(callback), ImageLoadErrorHandler(this, callback))
  }
}
