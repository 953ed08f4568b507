package com.shared.mobile.android.common.base.commands

/**
 * A command that takes no argument.
 */
interface Command {
    fun execute()
}
