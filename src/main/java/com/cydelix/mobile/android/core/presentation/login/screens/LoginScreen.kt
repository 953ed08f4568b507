/*
 * Binds LoginViewModel to the layout as a LoginView, then gives the e-mail login subview its own
 * LoginFormViewModel and a success callback. Back presses go to the screen's view model. The form
 * and the screen therefore hold separate state, and only the form's success reaches
 * homeScreenCommand.
 */
package com.cydelix.mobile.android.core.presentation.login.screens

import com.cydelix.mobile.android.core.presentation.alerts.BackPressHandler
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.base.bindPresenter
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand
import com.cydelix.mobile.android.core.presentation.login.view.LoginView
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginFormViewModel
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginViewModel
import com.cydelix.mobile.android.fr.R

/**
 * The login screen: the login choices and the e-mail form. A login by e-mail ends on home.
 */
class LoginScreen : DataBindingBaseFragment<LayoutBinding, LoginViewModel>(), BackPressHandler {
    /**
     * Reading a lateinit before anything assigns it throws UninitializedPropertyAccessException.
     * The screen reads it only when the success callback runs, not at binding time.
     */
    lateinit var homeScreenCommand: HomeScreenCommand

    /**
     * Created on first access, during onViewDataBindingCreated, from the base fragment's
     * viewModelFactory. Later bindings of this fragment instance reuse the same form model.
     */
    private val formViewModel by lazy { viewModelFactory.create(LoginFormViewModel::class.java) }

    override val screenName: String = "LoginScreen"

    override val layoutResource: Int = R.layout.login_screen

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        val view = bindPresenter<LoginViewModel, LoginView>(binding, viewModel!!)
        view.getEmailLoginView().setViewModel(formViewModel)
        view.getEmailLoginView().setOnLoginSuccessCallbacks { homeScreenCommand.execute() }
    }

    /**
     * Delegates entirely to the view model; the screen adds no back handling of its own.
     */
    override fun onBackPressed() = viewModel!!.onBackPressed()
}
