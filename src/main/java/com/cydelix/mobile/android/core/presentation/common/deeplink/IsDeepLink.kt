package com.cydelix.mobile.android.core.presentation.common.deeplink

import android.content.Intent

/**
 * Tells whether an intent is the app's deep link to one destination, e.g. cydelix://login.
 */
class IsDeepLink(private val destination: String) {
    fun matches(intent: Intent): Boolean =
        intent.data?.scheme == DeepLinkRouter.SCHEME && intent.data?.host == destination
}
