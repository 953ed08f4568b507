/*
 * A one-method contract; WelcomeScreen calls execute from its welcome_start action.
 */
package com.cydelix.mobile.android.core.presentation.onboarding.commands

interface DisplayOnboardingScreenCommand {
    fun execute()
}
