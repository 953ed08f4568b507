/*
 * A fragment that inflates email_confirmation_screen and hands the EmailConfirmationViewModel to
 * the binding, with EmailConfirmationView as the view type; any behaviour beyond that lives in the
 * view model and the base fragment.
 */
package com.cydelix.mobile.android.core.presentation.login.screens

import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.base.bindPresenter
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.login.view.EmailConfirmationView
import com.cydelix.mobile.android.core.presentation.login.viewmodels.EmailConfirmationViewModel
import com.cydelix.mobile.android.fr.R

class EmailConfirmationScreen : DataBindingBaseFragment<LayoutBinding, EmailConfirmationViewModel>() {
    override val screenName: String = "EmailConfirmationScreen"

    override val layoutResource: Int = R.layout.email_confirmation_screen

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        // viewModel!! throws a NullPointerException if the base fragment has no view model when
        // the binding is created.
        bindPresenter<EmailConfirmationViewModel, EmailConfirmationView>(binding, viewModel!!)
    }
}
