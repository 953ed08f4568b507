/*
 * One-method command with no input or result; implementations supply the behaviour.
 */
package com.cydelix.mobile.android.core.presentation.appupdate.commands

interface DisplayAppMustUpdateScreenCommand {
    fun execute()
}
