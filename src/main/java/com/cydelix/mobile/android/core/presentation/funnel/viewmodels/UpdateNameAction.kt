/*
 * Copies the given text, null included, into the view model's observable name.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal class UpdateNameAction(private val viewModel: FunnelQuestionnaireViewModelImpl) {

    fun updateName(s: String?) {
        viewModel.getName().set(s)
    }

}
