/*
 * Fragment that reads a LegalPageType from its arguments, asks the view model to load that page
 * and loads the URL it publishes into a WebView. The type is stored by enum name in create and
 * parsed back on every access of type, so the fragment has to be built through create or given an
 * equivalent bundle. The observer is registered before loadLegalPage is called, so it is in place
 * when the content is published. The view model is disposed when the view is destroyed, and menu
 * items go to the view model first.
 */
package com.cydelix.mobile.android.core.presentation.legal.screens

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.LegalPageViewModel
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.LegalPageContent
import com.cydelix.mobile.android.fr.R
import platform.kit.mobile.core.app.common.util.observable.ObservableValue
import platform.kit.mobile.core.app.common.util.observable.ValueObserver
import platform.kit.mobile.core.app.content.legal.model.LegalPageType

/**
 * Shows a legal page (terms, privacy, imprint) in the user's language.
 */
class LegalPageScreen : DataBindingBaseFragment<LayoutBinding, LegalPageViewModel>() {
    /**
     * valueOf throws when the stored name matches no constant, and the !! throws when the argument
     * is missing.
     */
    private val type get() = LegalPageType.valueOf(requireArguments().getString(TYPE)!!)

    override val screenName: String = "LegalPageScreen"

    override val layoutResource: Int = R.layout.legal_page_screen

    override val toolbarId: Int = R.id.legal_page_toolbar

    /**
     * TITLES.getValue throws for a type without an entry, so a new LegalPageType needs a title
     * here.
     */
    override val toolbarTitle: String
        get() = getString(TITLES.getValue(type))

    override val isUpButtonSupported: Boolean = true

    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        val webView = binding.root.findViewById<WebView>(R.id.legal_page_web_view)!!
        viewModel!!.observe(object : ValueObserver<LegalPageContent>() {
            override fun onChanged(observable: ObservableValue<LegalPageContent>, value: LegalPageContent) = webView.loadUrl(value.url)
        })
        viewModel!!.loadLegalPage(type)
    }

    override fun onDestroyView() {
        viewModel!!.dispose()
        super.onDestroyView()
    }

    /**
     * The view model gets the first chance at a menu item; the fragment's default handling runs
     * only when it returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = viewModel!!.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    companion object {
        private const val TYPE = "type"
        private val TITLES = mapOf(LegalPageType.TERMS to R.string.terms_link, LegalPageType.PRIVACY to R.string.privacy_link,
            LegalPageType.IMPRINT to R.string.imprint)

        @JvmStatic
        fun create(type: LegalPageType) = LegalPageScreen().apply { arguments = Bundle().apply { putString(TYPE, type.name) } }
    }
}
