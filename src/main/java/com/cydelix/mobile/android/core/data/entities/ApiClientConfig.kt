package com.cydelix.mobile.android.core.data.entities

/** What the backend says about the running app version. */
class ApiClientConfig(
    val forceUpdate: Boolean = false,
    val softUpdate: Boolean = false,
    val deprecated: Boolean = false
) {

    /** The flags as one status; a forced update wins over a suggested one, which wins over deprecation. */
    val status: ClientConfigStatus
        get() = when {
            forceUpdate -> ClientConfigStatus.MUST_UPDATE
            softUpdate -> ClientConfigStatus.SHOULD_UPDATE
            deprecated -> ClientConfigStatus.DEPRECATED
            else -> ClientConfigStatus.OK
        }
}
