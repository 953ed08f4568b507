package app.signing

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The date of a signed request, e.g. 20240131T235959Z (UTC); one formatter per thread. */
class SigningDateFormat : ThreadLocal<SimpleDateFormat>() {

    override fun initialValue() = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
