package com.cydelix.mobile.android.core.data.entities

/** A learn language of the backend (upper-case ISO 639-2) and whether its courses can be taken. */
data class ApiLearnLanguages(val language: String, val isAvailable: Boolean)
