/*
 * After setup, reads the remote flag "new_product_tour": when true it runs the tutorial load task
 * and then the tutorial lesson command; otherwise it starts the easy demo lesson.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal class NavigateAfterSetupAction(private val viewModel: FunnelQuestionnaireViewModelImpl) {
    fun navigate() {
        if (viewModel.remoteVariableProvider.getBoolean("new_product_tour")) {
            viewModel.loadTutorialTask.execute()
            viewModel.startTutorialLessonCommand.execute()
        } else {
            viewModel.startEasyDemoLessonCommand.execute()
        }
    }
}
