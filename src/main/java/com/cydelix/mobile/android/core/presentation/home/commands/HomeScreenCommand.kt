/*
 * A single no-argument action with no result, defined by implementations.
 */
package com.cydelix.mobile.android.core.presentation.home.commands

interface HomeScreenCommand {
    fun execute()
}
