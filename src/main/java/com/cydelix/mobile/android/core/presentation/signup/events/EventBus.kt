package com.cydelix.mobile.android.core.presentation.signup.events

/**
 * Hands the events that a screen posts to the part of the app that acts on them.
 */
interface EventBus {
    fun post(event: Any)
}
