/*
 * Lists the four states a client configuration check can report, from OK to DEPRECATED.
 */
package com.cydelix.mobile.android.core.data.entities

enum class ClientConfigStatus {
    OK, SHOULD_UPDATE, MUST_UPDATE, DEPRECATED
}
