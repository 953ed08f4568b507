package com.cydelix.mobile.android.core.data.entities

/** The kind of review a learner picks: flashcards or writing exercises. */
enum class InteractionTypeId { FLASHCARD, WRITE }
