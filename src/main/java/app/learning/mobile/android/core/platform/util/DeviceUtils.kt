package app.learning.mobile.android.core.platform.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import java.util.Locale

object DeviceUtils {

    /** Phones are held upright; tablets (600 dp and wider) turn with the device. */
    @JvmStatic
    fun getOrientation(activity: Activity): Int =
        if (activity.resources.configuration.smallestScreenWidthDp >= 600) ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /** The locale of the context's texts. */
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
