/*
 * An InfoScreen with a single action that hands a SettingsScreen to the injected
 * DisplayScreenCommand. Unlike the other InfoScreens here, create also passes R.id.action_profile.
 */
package com.cydelix.mobile.android.core.presentation.profile.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.core.presentation.commands.display.DisplayScreenCommand
import com.cydelix.mobile.android.core.presentation.settings.screen.SettingsScreen
import com.cydelix.mobile.android.fr.R
import dagger.android.support.AndroidSupportInjection

/**
 * The profile tab: the way to the settings.
 */
class ProfileScreen : InfoScreen() {
    lateinit var displayScreenCommand: DisplayScreenCommand

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so displayScreenCommand is set before the action
        // can be tapped.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each tap creates a new SettingsScreen instance.
        addAction(view, R.string.sidebar_title_settings) { displayScreenCommand.execute(SettingsScreen()) }
    }

    companion object {
        @JvmStatic
        fun create() = create(ProfileScreen(), R.string.profile_title, R.string.profile_message, R.id.action_profile)
    }
}
