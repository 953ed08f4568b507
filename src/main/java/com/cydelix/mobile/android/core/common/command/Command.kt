package com.cydelix.mobile.android.core.common.command

/**
 * A command that displays something for its argument.
 */
interface Command<T> {
    fun display(args: T)
}
