/*
 * Shows the review tab through data binding: the layout's viewModel variable gets the screen's
 * view model. Each resume makes the host activity's content visible and marks the review menu
 * entry.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.screens

import android.view.View
import app.ui.base.BaseActivity
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.ReviewManagerBinding
import com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels.ReviewManagerViewModelImpl
import com.cydelix.mobile.android.fr.R

/** The review tab: what is due for review, its download, and the way into a review. */
class ReviewManagerScreen : DataBindingBaseFragment<ReviewManagerBinding, ReviewManagerViewModelImpl>() {

    override val screenName: String = "ReviewManager"

    override val layoutResource: Int = R.layout.review_manager

    override fun onViewDataBindingCreated(binding: ReviewManagerBinding) {
        binding.viewModel = viewModel
    }

    /**
     * The host activity is cast to BaseActivity, so this screen must be shown inside one.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setContentLayout(View.VISIBLE)
        (activity as BaseActivity).setMenuLayout(R.id.action_review)
    }

    companion object {
        /**
         * Builds the screen with no arguments.
         */
        fun create() = ReviewManagerScreen()
    }
}
