/*
 * Consumer that logs a failed demo lesson start as an error with Timber.
 */
package app.demo.lesson

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object DemoLessonStartErrorLogger : Consumer<Throwable> {
  override fun accept(t: Throwable?) {
    Timber.e(t, "Failed to start demo lesson")
  }
}
