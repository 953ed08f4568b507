package com.cydelix.mobile.android.core.presentation.base.commands

/** Stops a "play all" of a screen's sounds before a lesson starts. */
interface ResetPlayAllCommand {
    fun execute()
}
