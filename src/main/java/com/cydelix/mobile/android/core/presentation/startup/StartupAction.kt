package com.cydelix.mobile.android.core.presentation.startup

import com.shared.mobile.android.common.base.commands.Command

/**
 * Marks a Command as a startup action and declares no members of its own.
 */
interface StartupAction : Command
