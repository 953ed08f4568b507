package com.cydelix.mobile.android.core.data.entities

/** The body of an error answer of the backend: a message and the messages per rejected form field. */
data class ApiError(val message: String = "", val fieldErrors: Map<String, String> = emptyMap()) {

    fun getFieldError(field: String): String? = fieldErrors[field]

    companion object {
        /** The body of an error answer that carries none. */
        @JvmField
        val EMPTY = ApiError()
    }
}
