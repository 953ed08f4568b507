/*
 * A fragment that inflates password_reset_screen and binds the PasswordResetViewModel to it as a
 * PasswordResetView. PasswordResetCloseClickListener calls onCloseClick on such a view.
 */
package com.cydelix.mobile.android.core.presentation.login.screens

import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.base.bindPresenter
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.login.view.PasswordResetView
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetViewModel
import com.cydelix.mobile.android.fr.R

class PasswordResetScreen : DataBindingBaseFragment<LayoutBinding, PasswordResetViewModel>() {
    override val screenName: String = "PasswordResetScreen"

    override val layoutResource: Int = R.layout.password_reset_screen

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        // The type arguments fix which presenter and view types bindPresenter pairs.
        bindPresenter<PasswordResetViewModel, PasswordResetView>(binding, viewModel!!)
    }
}
