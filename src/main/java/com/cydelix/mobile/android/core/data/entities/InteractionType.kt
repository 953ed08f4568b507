package com.cydelix.mobile.android.core.data.entities

/** How a lesson was chosen to be practised; travels with the lesson player's events. */
enum class InteractionType { UNKNOWN }
