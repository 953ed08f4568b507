package com.cydelix.mobile.android.core.presentation.auth.form

/**
 * What the e-mail login form shows: its fields, the error, whether it waits for the backend and
 * whether it may be sent. Changed through an edit: toBuilder(), the setters, build().
 */
data class FormState(
    val email: String = "",
    val password: String = "",
    val errorMessage: String = "",
    val isLoading: Boolean = false,
    val isSubmitEnabled: Boolean = false
) {
    fun toBuilder() = Edit.Builder(this)

    object Edit {
        class Builder(private var state: FormState) {
            fun setEmail(email: String) = apply { state = state.copy(email = email) }
            fun setPassword(password: String) = apply { state = state.copy(password = password) }
            fun setError(errorMessage: String) = apply { state = state.copy(errorMessage = errorMessage) }
            fun setLoading(loading: Boolean) = apply { state = state.copy(isLoading = loading) }
            fun setEnabled(enabled: Boolean) = apply { state = state.copy(isSubmitEnabled = enabled) }
            fun build() = state
        }
    }
}
