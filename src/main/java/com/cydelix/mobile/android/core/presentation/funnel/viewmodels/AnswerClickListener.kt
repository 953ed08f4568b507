/*
 * Routes taps on answer items to the view model, choosing the handler from the current
 * questionnaire page and passing on the tapped position.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import android.view.View
import app.ui.ids.recycler.adapter.ItemClickListener

class AnswerClickListener internal constructor(
    private val viewModel: FunnelQuestionnaireViewModelImpl
) : ItemClickListener<View> {

    // Dispatches the clicked item to the handler of the current questionnaire page.
    override fun onItemClick(inst: View, i: Int) {
        // A page outside 0 to 4 matches no branch, so the tap is ignored; the clicked View itself
        // is never used.
        when (viewModel.page.get()) {
            0 -> viewModel.pickedGoal(i)
            1 -> viewModel.pickedPromotion(i)
            2 -> viewModel.pickedFunny(i)
            3 -> viewModel.pickedEntertaining(i)
            4 -> viewModel.pickedFamilyTravel(i)
        }

    }

}
