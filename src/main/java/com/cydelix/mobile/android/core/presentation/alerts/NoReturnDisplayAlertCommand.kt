package com.cydelix.mobile.android.core.presentation.alerts

import com.shared.mobile.android.common.base.commands.Command

/**
 * Adds no members of its own; everything comes from Command.
 */
interface NoReturnDisplayAlertCommand : Command
