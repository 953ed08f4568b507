package com.cydelix.mobile.android.core.presentation.startup

import com.cydelix.mobile.android.core.common.actions.Action

/**
 * Marks an Action as a startup action and declares no members of its own.
 */
interface StartupAction : Action
