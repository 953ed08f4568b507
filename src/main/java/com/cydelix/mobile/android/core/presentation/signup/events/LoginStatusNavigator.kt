package com.cydelix.mobile.android.core.presentation.signup.events

import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand
import com.cydelix.mobile.android.core.presentation.login.commands.EmailConfirmationScreenCommand

/**
 * Acts on the login status that a sign-up posts: the user lands on home; after an e-mail
 * registration, whose address is not confirmed yet, the e-mail confirmation opens over it.
 */
class LoginStatusNavigator(
    private val homeScreenCommand: HomeScreenCommand,
    private val emailConfirmationScreenCommand: EmailConfirmationScreenCommand
) : EventBus {
    override fun post(event: Any) {
        if (event is LoginStatusEvent) {
            homeScreenCommand.execute()
            if (event.isEmailRegistration) {
                emailConfirmationScreenCommand.execute()
            }
        }
    }
}
