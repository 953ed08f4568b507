/*
 * An InfoScreen with two actions, each delegating to an injected command: welcome_start runs
 * displayOnboardingScreenCommand and welcome_login runs displayLoginScreenCommand. create builds
 * the screen with the welcome title and message resources.
 */
package com.cydelix.mobile.android.core.presentation.onboarding.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand
import com.cydelix.mobile.android.fr.R
import dagger.android.support.AndroidSupportInjection

/**
 * The first screen of a user who is not logged in: start learning, or log in.
 */
class WelcomeScreen : InfoScreen() {
    /**
     * lateinit fields filled by AndroidSupportInjection in onAttach. The action lambdas read them
     * only when tapped.
     */
    lateinit var displayOnboardingScreenCommand: DisplayOnboardingScreenCommand
    lateinit var displayLoginScreenCommand: DisplayLoginScreenCommand

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach fills the commands before the base class does its attach
        // work.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addAction(view, R.string.welcome_start) { displayOnboardingScreenCommand.execute() }
        addAction(view, R.string.welcome_login) { displayLoginScreenCommand.execute() }
    }

    companion object {
        @JvmStatic
        fun create() = create(WelcomeScreen(), R.string.welcome_title, R.string.welcome_message)
    }
}
