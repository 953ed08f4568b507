package com.cydelix.mobile.android.core.presentation

import android.content.Intent
import org.json.JSONObject

/**
 * What the splash screen needs of the activity that hosts it.
 */
interface MainActivitySplashScreenWrapper {
    /** The Branch params of this start, or null while they have not arrived or failed. */
    val branchParams: JSONObject?

    fun getIntent(): Intent?

    fun markInitialLoadDone()
}
