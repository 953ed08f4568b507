/*
 * Shows the live microphone level and lets the user set the gain. Assigning the view model makes
 * it watch the rms value to redraw the level bar, sets the gain bar once from the stored gain, and
 * then passes each later bar change to the view model.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.databinding.Observable
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.MicrophoneSettingsViewModel
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the microphone settings' layout: the level bar follows the view model's level (0..1), the gain
 * bar shows the saved gain and hands each change to the view model.
 */
class SettingsMicrophoneBinding(root: View) : LayoutBinding(root) {
    /**
     * `!!` makes a layout without either id fail as soon as the binding is constructed.
     */
    private val level = root.findViewById<ProgressBar>(R.id.mic_settings_level)!!
    private val gain = root.findViewById<SeekBar>(R.id.mic_settings_gain)!!

    var viewModel: MicrophoneSettingsViewModel? = null
        set(value) {
            // A null assignment is ignored, and the earlier view model stays bound.
            field = value ?: return
            // Only rms is observed; the gain bar is not refreshed when the stored gain changes
            // elsewhere.
            value.rms.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
            })
            // Progress is set before the listener is attached, so this first setting does not go
            // back to setGain.
            gain.progress = value.getGain()
            gain.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // fromUser is not checked, so any later change of progress, by touch or from code,
                // is stored through setGain.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = value.setGain(progress)
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            executeBindings()
        }

    override fun executeBindings() {
        // rms is scaled to the bar's range and truncated; for example, 0.37 with a max of 100
        // gives 37.0, which becomes progress 37.
        level.progress = ((viewModel ?: return).rms.get() * level.max).toInt()
    }

    override fun invalidateAll() = executeBindings()
}
