/*
 * Converts density-independent pixels to whole physical pixels for the context's display.
 */
package app.learning.mobile.android.core.platform.util.display

import android.content.Context
import kotlin.math.roundToInt

object DensityUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
