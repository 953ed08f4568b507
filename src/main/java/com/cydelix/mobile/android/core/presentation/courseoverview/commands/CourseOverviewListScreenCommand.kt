/*
 * A Command type that declares no members of its own.
 */
package com.cydelix.mobile.android.core.presentation.courseoverview.commands

import com.shared.mobile.android.common.base.commands.Command

interface CourseOverviewListScreenCommand : Command
