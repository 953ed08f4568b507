package com.cydelix.mobile.android.core.data.entities

/**
 * How well the learner already knows the learn language.
 */
enum class Proficiency {
    EASY, ADVANCED
}
