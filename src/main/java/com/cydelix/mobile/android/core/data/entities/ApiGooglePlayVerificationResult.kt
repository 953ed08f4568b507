/*
 * The result of verifying a Google Play purchase: whether it counts as paid.
 */
package com.cydelix.mobile.android.core.data.entities

data class ApiGooglePlayVerificationResult(val isPaid: Boolean)
