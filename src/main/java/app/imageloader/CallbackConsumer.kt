/*
 * Adapts a bitmap callback into an RxJava Consumer, passing each emitted bitmap straight through.
 */
package app.imageloader

import android.graphics.Bitmap
import io.reactivex.functions.Consumer

internal class CallbackConsumer(private val callback: (Bitmap?) -> Unit) : Consumer<Bitmap?> {
  override fun accept(bitmap: Bitmap?) {
    callback(bitmap)
  }
}
