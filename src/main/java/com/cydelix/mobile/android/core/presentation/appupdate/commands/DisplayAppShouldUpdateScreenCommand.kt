/*
 * Single no-argument execute; the screen it shows is up to implementations.
 */
package com.cydelix.mobile.android.core.presentation.appupdate.commands

interface DisplayAppShouldUpdateScreenCommand {
    fun execute()
}
