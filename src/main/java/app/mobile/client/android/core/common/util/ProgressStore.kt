package app.mobile.client.android.core.common.util

import android.os.Build

/**
 * Builds the user agent that tracked events carry: app, version and device.
 */
class ProgressStore(private val appName: String, private val versionName: String) {
    fun userAgent(): String = "$appName/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
}
