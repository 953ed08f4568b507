/*
 * Accepts ServerException HTTP errors with codes below 500; other errors, including 5xx, are
 * rejected.
 */
package app.reminders.errors

import com.cydelix.mobile.android.core.domain.http.ServerException
import io.reactivex.functions.Predicate

internal class ClientHttpErrorPredicate : Predicate<Throwable> {
  override fun test(error: Throwable): Boolean {
    return error is ServerException.HttpError && error.code < 500
  }
}
