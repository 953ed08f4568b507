package com.cydelix.mobile.android.core.presentation.signup.events

/**
 * Posted when a sign-up logged the user in: by e-mail registration (true) or a social provider.
 */
class LoginStatusEvent(val isEmailRegistration: Boolean)
