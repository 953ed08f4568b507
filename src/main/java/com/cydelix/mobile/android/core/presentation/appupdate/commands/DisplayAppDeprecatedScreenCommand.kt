/*
 * One-method command: execute takes nothing and returns nothing, implementations decide the
 * effect.
 */
package com.cydelix.mobile.android.core.presentation.appupdate.commands

interface DisplayAppDeprecatedScreenCommand {
    fun execute()
}
