package com.cydelix.mobile.android.core.presentation.funnel.screens

import android.view.MenuItem
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.FunnelLanguageSelectionBinding
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelLanguageSelectionViewModel
import com.cydelix.mobile.android.fr.R

/** The first screen of a new user's funnel: the language to learn. */
class FunnelLanguageSelectionScreen : DataBindingBaseFragment<FunnelLanguageSelectionBinding, FunnelLanguageSelectionViewModel>() {

    override val screenName: String
        get() = "FunnelLanguageSelection"

    override val layoutResource: Int
        get() = R.layout.funnel_language_selection

    override val toolbarId: Int
        get() = R.id.funnel_language_selection_toolbar

    override val toolbarTitle: String
        get() = getString(R.string.funnel_language_selection_title)

    override val isUpButtonSupported: Boolean
        get() = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) viewModel!!.onBackClicked() else super.onOptionsItemSelected(item)

    override fun onViewDataBindingCreated(binding: FunnelLanguageSelectionBinding) {
        binding.viewModel = viewModel
    }
}
