/*
 * Contract for the microphone settings screen: a bound input level, a stored gain to read and
 * write, a hook for granted microphone permission, and toolbar item handling.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import android.view.MenuItem
import androidx.databinding.ObservableFloat
import app.ui.base.Presenter

interface MicrophoneSettingsViewModel : Presenter {
    val rms: ObservableFloat
    fun getGain(): Int
    fun onMicPermissionGranted()
    fun setGain(value: Int)
    fun onOptionsItemSelected(item: MenuItem?): Boolean
}
