package com.cydelix.mobile.android.core.presentation.alerts

import com.cydelix.mobile.android.core.common.command.SimpleCommand

/**
 * Adds no members of its own; everything comes from SimpleCommand.
 */
interface NoReturnDisplayAlertCommand : SimpleCommand
