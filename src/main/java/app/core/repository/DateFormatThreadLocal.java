/*
 * Gives each thread its own SimpleDateFormat, since one instance can't be shared across threads.
 */
package app.core.repository;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** ISO 8601 times in UTC, one format per thread. */
final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

  @Override
  protected SimpleDateFormat initialValue() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // Without UTC the literal Z would mark local times.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
