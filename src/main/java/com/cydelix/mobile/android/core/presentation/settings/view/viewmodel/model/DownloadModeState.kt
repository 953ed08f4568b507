package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model

/**
 * Whether lessons may download over mobile data, as the settings' switch shows it.
 */
data class DownloadModeState(val mobileData: Boolean)
