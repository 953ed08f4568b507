/*
 * Splash fragment that only supplies its screen name and layout to DataBindingBaseFragment and
 * binds nothing to its view model.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.screens

import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.SplashScreenBinding
import com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels.SplashViewModel
import com.cydelix.mobile.android.fr.R

class SplashScreen : DataBindingBaseFragment<SplashScreenBinding, SplashViewModel>() {

    override val screenName: String = "SplashScreen"

    override val layoutResource: Int = R.layout.splash_screen

    /**
     * Left empty on purpose, so the splash layout gets no view model variable.
     */
    override fun onViewDataBindingCreated(binding: SplashScreenBinding) {
    }

    companion object {
        /**
         * OpenSplashAction uses this to get a fresh instance.
         */
        fun create() = SplashScreen()
    }
}
