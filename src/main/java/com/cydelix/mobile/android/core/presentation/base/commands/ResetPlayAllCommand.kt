package com.cydelix.mobile.android.core.presentation.base.commands

/** Resets a screen's "play all" before a lesson starts. */
interface ResetPlayAllCommand {
    fun execute()
}
