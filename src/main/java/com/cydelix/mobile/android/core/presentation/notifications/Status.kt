/*
 * The two possible results of a permission check; each name is sent in lowercase as the tracked
 * status.
 */
package com.cydelix.mobile.android.core.presentation.notifications

enum class Status {
    AUTHORIZED,
    DENIED
}
