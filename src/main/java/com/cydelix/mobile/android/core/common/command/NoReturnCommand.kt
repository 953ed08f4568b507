package com.cydelix.mobile.android.core.common.command

/**
 * A command that takes one argument and answers nothing.
 */
interface NoReturnCommand<T> {
    fun execute(args: T)
}
