/*
 * Stores each incoming microphone level in the view model's rms field.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import kotlin.math.max
import kotlin.math.min

class RmsUpdateHandler(private val viewModel: MicrophoneSettingsViewModelImpl) : (Float) -> Unit {
    override fun invoke(level: Float) {
        updateRms(level)
    }

    private fun updateRms(level: Float) {
        // Clamps to 0..1: for example 1.4 becomes 1, -0.2 becomes 0 and 0.5 stays 0.5.
        viewModel.rms.set(max(0f, min(level, 1f)))
    }
}
