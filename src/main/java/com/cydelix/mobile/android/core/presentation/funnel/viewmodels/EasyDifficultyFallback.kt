/*
 * Error callback that ignores the throwable and instead starts the demo lesson player at EASY
 * proficiency through the view model's command.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.Proficiency
import app.demo.lesson.StartDemoLessonPlayerCommandArgs

internal class EasyDifficultyFallback(private val viewModel: FunnelQuestionnaireViewModelImpl) {

    fun handleError(throwable: Throwable) {
        // activityHost must already be set here, since the !! throws when it is null.
        viewModel.startLiteDemoLessonPlayerCommand.execute(
            StartDemoLessonPlayerCommandArgs(
                viewModel.activityHost!!,
                Proficiency.EASY
            )
        )
    }
}
