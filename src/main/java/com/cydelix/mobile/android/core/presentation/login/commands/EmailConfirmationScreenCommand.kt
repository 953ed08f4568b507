/*
 * A one-method contract: execute takes nothing and returns nothing, so an implementation holds
 * whatever it needs.
 */
package com.cydelix.mobile.android.core.presentation.login.commands

interface EmailConfirmationScreenCommand {
    fun execute()
}
