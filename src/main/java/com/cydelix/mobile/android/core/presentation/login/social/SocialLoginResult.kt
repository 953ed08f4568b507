package com.cydelix.mobile.android.core.presentation.login.social

/**
 * The account that a social provider's sign-in answered.
 */
data class SocialLoginResult(val email: String, val name: String)
