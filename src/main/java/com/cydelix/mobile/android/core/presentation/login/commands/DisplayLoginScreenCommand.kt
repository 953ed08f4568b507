/*
 * A one-method contract; WelcomeScreen calls execute when its login action is tapped.
 */
package com.cydelix.mobile.android.core.presentation.login.commands

interface DisplayLoginScreenCommand {
    fun execute()
}
