/*
 * Holds what a demo lesson start needs: the calling host and proficiency.
 */
package app.demo.lesson

import app.ui.base.host.ActivityHost
import com.cydelix.mobile.android.core.data.entities.Proficiency

internal data class StartDemoLessonPlayerCommandArgs(
  val callingContext: ActivityHost,
  val proficiency: Proficiency
)
