/*
 * Runs one action that takes nothing and returns nothing.
 */
package com.cydelix.mobile.android.core.presentation.review.commands

interface ReviewItemsListCommand {
    fun execute()
}
