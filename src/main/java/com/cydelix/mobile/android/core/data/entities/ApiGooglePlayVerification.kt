package com.cydelix.mobile.android.core.data.entities

/** A Google Play purchase to verify. */
data class ApiGooglePlayVerification(val productId: String, val purchaseToken: String)
