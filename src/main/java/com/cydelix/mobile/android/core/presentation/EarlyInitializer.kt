package com.cydelix.mobile.android.core.presentation

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate

object EarlyInitializer {
    /**
     * Lets vector drawables load from resources on every API level.
     */
    @JvmStatic
    fun initialize(application: Application) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
