/*
 * A data-binding fragment with a toolbar and an up button. Its one button calls the view model's
 * openRateAppStore, and menu items go to the view model first.
 */
package com.cydelix.mobile.android.core.presentation.rateapp.screens

import android.view.MenuItem
import android.view.View
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.rateapp.viewmodels.RateAppViewModel
import com.cydelix.mobile.android.fr.R

/**
 * Asks the user to rate the app in the store.
 */
class RateAppScreen : DataBindingBaseFragment<LayoutBinding, RateAppViewModel>() {
    override val screenName: String = "RateAppScreen"

    override val layoutResource: Int = R.layout.rate_app_screen

    override val toolbarId: Int = R.id.rate_app_toolbar

    /**
     * A getter, so the string is resolved on every read; getString needs the fragment attached to
     * a context.
     */
    override val toolbarTitle: String
        get() = getString(R.string.rate_app_title)

    override val isUpButtonSupported: Boolean = true

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        binding.root.findViewById<View>(R.id.rate_app_button)!!.setOnClickListener { viewModel!!.openRateAppStore() }
    }

    /**
     * The base fragment handles the item only when the view model returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = viewModel!!.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
}
