package com.cydelix.mobile.android.core.data.entities

/** The level lesson content is given at. */
enum class ProficiencyLevel { DEFAULT }
