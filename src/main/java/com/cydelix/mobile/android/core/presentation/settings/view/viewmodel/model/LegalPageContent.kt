package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model

/**
 * The legal page to show: the address of its HTML file, empty before one is loaded.
 */
data class LegalPageContent @JvmOverloads constructor(val url: String = "")
