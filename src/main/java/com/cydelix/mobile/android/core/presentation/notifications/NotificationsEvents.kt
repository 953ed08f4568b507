/*
 * Contract for reporting a notification permission check result, with an optional channel.
 */
package com.cydelix.mobile.android.core.presentation.notifications

interface NotificationsEvents {
    fun trackPermissionChecked(status: Status, channel: String? = null)
}
