/*
 * Shows the settings screen. It binds the SettingsView in its layout to the view model and wires
 * the microphone entry and the reminders title and body to their commands. The view model is told
 * when the screen resumes, gets menu taps first, and is disposed when the view goes away.
 */
package com.cydelix.mobile.android.core.presentation.settings.screen

import android.view.MenuItem
import android.view.View
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.commands.display.DisplayScreenCommand
import com.cydelix.mobile.android.core.presentation.databinding.LayoutBinding
import com.cydelix.mobile.android.core.presentation.settings.commands.RemindersScreenCommand
import com.cydelix.mobile.android.core.presentation.settings.view.SettingsView
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.SettingsViewModel
import com.cydelix.mobile.android.fr.R

/**
 * The settings: the entries of [SettingsView] with their view model, which reads them again each time the screen
 * shows. The microphone entry opens the microphone settings, the reminders entries the learning reminders.
 */
class SettingsScreen : DataBindingBaseFragment<LayoutBinding, SettingsViewModel>() {
    lateinit var displayScreenCommand: DisplayScreenCommand

    lateinit var remindersScreenCommand: RemindersScreenCommand

    override val screenName: String = "Settings"

    override val layoutResource: Int = R.layout.settings_screen

    override val toolbarId: Int = R.id.settings_toolbar

    override val toolbarTitle: String
        get() = getString(R.string.sidebar_title_settings)

    override val isUpButtonSupported: Boolean = true

    /**
     * Each lookup uses !!, so the layout must contain all four of these views, and the view model
     * must be attached before the binding is created.
     */
    override fun onViewDataBindingCreated(binding: LayoutBinding) {
        binding.root.findViewById<SettingsView>(R.id.settings_view)!!.bind(viewModel!!)
        binding.root.findViewById<View>(R.id.settings_microphone)!!.setOnClickListener {
            displayScreenCommand.execute(MicrophoneSettingsSceen.newInstance())
        }
        listOf(R.id.settings_reminders_title, R.id.settings_reminders_body).forEach {
            binding.root.findViewById<View>(it)!!.setOnClickListener { remindersScreenCommand.execute() }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel!!.onScreenResumed()
    }

    /**
     * Disposes the view model while the views it was bound to still exist.
     */
    override fun onDestroyView() {
        viewModel!!.dispose()
        super.onDestroyView()
    }

    /**
     * The base handling runs only when the view model returns false for the item.
     */
    override fun onOptionsItemSelected(item: MenuItem) = viewModel!!.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
}
