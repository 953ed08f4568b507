/*
 * A one-method contract: show receives the ScreenParams its caller builds.
 */
package com.cydelix.mobile.android.core.presentation.purchase.commands

import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams

interface PurchaseCommand {
    fun show(params: ScreenParams)
}
