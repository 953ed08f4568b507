package com.cydelix.mobile.android.core.data.entities

/** Answers to vocabulary items: the errors made with each item. */
data class ApiUpdatedVocabulary(val items: List<ApiUpdatedVocabularyItem>)

data class ApiUpdatedVocabularyItem(val id: String, val errors: Int)
