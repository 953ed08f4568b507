/*
 * Holds one immutable snapshot of the registration screen. Changes go through Builder, which keeps
 * a current state and replaces it with a copy that differs in a single field for each setter call,
 * so a state already built never changes.
 */
package com.cydelix.mobile.android.core.presentation.signup.state

/**
 * What the registration screen shows: its step (0 providers, 1 first name, 2 e-mail, 3 password),
 * the fields and whether they are valid, the error, and whether it waits for the backend.
 */
data class RegistrationState(
    val step: Int = 0,
    val isEmailValid: Boolean = false,
    val isFirstNameValid: Boolean = false,
    val isPasswordValid: Boolean = false,
    val errorMessage: String = "",
    val email: String = "",
    val firstName: String = "",
    val password: String = "",
    val title: Int = 0,
    val buttonText: Int = 0,
    val isEmailChecking: Boolean = false,
    val isLoading: Boolean = false,
    val isEmailLoading: Boolean = false
) {
    /**
     * Starts a builder from this state, so only the fields set on it differ in the result.
     */
    fun toBuilder() = Builder(this)

    /**
     * Setters chain because apply returns the builder; each call replaces the held state instead
     * of changing it.
     */
    class Builder(private var state: RegistrationState) {
        fun setStep(step: Int) = apply { state = state.copy(step = step) }
        fun setEmailValid(valid: Boolean) = apply { state = state.copy(isEmailValid = valid) }
        fun setFirstNameValid(valid: Boolean) = apply { state = state.copy(isFirstNameValid = valid) }
        fun setPasswordValid(valid: Boolean) = apply { state = state.copy(isPasswordValid = valid) }
        fun setErrorMessage(errorMessage: String) = apply { state = state.copy(errorMessage = errorMessage) }
        fun setEmail(email: String) = apply { state = state.copy(email = email) }
        fun setFirstName(firstName: String) = apply { state = state.copy(firstName = firstName) }
        fun setPassword(password: String) = apply { state = state.copy(password = password) }
        fun setTitle(title: Int) = apply { state = state.copy(title = title) }
        fun setButtonText(buttonText: Int) = apply { state = state.copy(buttonText = buttonText) }
        fun setEmailChecking(checking: Boolean) = apply { state = state.copy(isEmailChecking = checking) }
        fun setLoading(loading: Boolean) = apply { state = state.copy(isLoading = loading) }
        fun setEmailLoading(loading: Boolean) = apply { state = state.copy(isEmailLoading = loading) }
        // Returns the current snapshot; setters called after it change only later builds.
        fun build() = state
    }

    /**
     * builder() starts from the defaults: step 0, every flag false, empty texts and 0 for the
     * title and button text ids.
     */
    companion object {
        @JvmStatic
        fun builder() = Builder(RegistrationState())
    }
}
