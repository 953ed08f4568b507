/*
 * A fragment that inflates password_reset_completed_screen and binds the
 * PasswordResetCompletedViewModel to it as a PasswordResetCompletedView. The view model's
 * onOkClick is the only action in that contract.
 */
package com.cydelix.mobile.android.core.presentation.login.screens

import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.base.bindPresenter
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.login.view.PasswordResetCompletedView
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetCompletedViewModel
import com.cydelix.mobile.android.fr.R

class PasswordResetCompletedScreen : DataBindingBaseFragment<LayoutBinding, PasswordResetCompletedViewModel>() {
    override val screenName: String = "PasswordResetCompletedScreen"

    override val layoutResource: Int = R.layout.password_reset_completed_screen

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        // viewModel!! fails at once if the base fragment has not supplied the view model by this
        // point.
        bindPresenter<PasswordResetCompletedViewModel, PasswordResetCompletedView>(binding, viewModel!!)
    }
}
