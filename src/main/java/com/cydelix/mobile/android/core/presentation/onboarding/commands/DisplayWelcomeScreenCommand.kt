/*
 * A one-method contract whose execute takes no argument and returns nothing.
 */
package com.cydelix.mobile.android.core.presentation.onboarding.commands

interface DisplayWelcomeScreenCommand {
    fun execute()
}
