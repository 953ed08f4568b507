package com.cydelix.mobile.android.core.data.entities

/** How due vocabulary is reviewed: as flashcards or by writing it. */
enum class ReviewType { FLASHCARD, WRITE }
