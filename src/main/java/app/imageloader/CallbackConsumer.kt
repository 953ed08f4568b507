package app.imageloader

import android.graphics.Bitmap
import e.b.c.g_2

/**
 * Forwards each bitmap to the wrapped callback unchanged, including null.
 */
internal class CallbackConsumer(private val callback: (Bitmap?) -> Unit) : g_2<Bitmap?> {
  override fun accept(bitmap: Bitmap?) {
    callback(bitmap)
  }
}
