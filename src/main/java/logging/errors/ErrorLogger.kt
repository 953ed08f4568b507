/*
 * Logs a throwable with its message at error level through Timber.
 */
package logging.errors

import timber.log.Timber

object ErrorLogger {
    @JvmStatic
    fun log(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }
}
