package com.cydelix.mobile.android.core.domain.http

import com.cydelix.mobile.android.core.data.entities.ApiError

/** A failure that the backend answered. */
sealed class ServerException(message: String) : RuntimeException(message) {

    /** An answer with the HTTP error status [code] and its body [error]. */
    class HttpError(val code: Int, val error: ApiError) : ServerException("HTTP $code: ${error.message}")
}
