/*
 * Stores the content download strategy as a string preference. Writing uses each strategy's value,
 * and reading matches known strings, so the two directions must stay in step.
 */
package app.course.content.mapping

import app.course.content.ContentDownloadStrategy
import com.f2prateek.rx.preferences2.Preference

class ContentDownloadStrategyConverter : Preference.Converter<ContentDownloadStrategy> {
    override fun serialize(contentDownloadStrategy: ContentDownloadStrategy): String {
        // A read gives back the same strategy only if the MANUAL and AUTOMATIC_MOBILE values equal
        // the strings matched in deserialize. Any other string, such as an empty one, is read back
        // as AUTOMATIC_WIFI.
        return contentDownloadStrategy.value
    }

    override fun deserialize(serialized: String): ContentDownloadStrategy {
        return when (serialized) {
            "manual" -> ContentDownloadStrategy.MANUAL
            "automatic_mobile" -> ContentDownloadStrategy.AUTOMATIC_MOBILE
            else -> {
                // Unknown or missing values fall back to Wi-Fi only downloads
                ContentDownloadStrategy.AUTOMATIC_WIFI
            }
        }
    }
}
