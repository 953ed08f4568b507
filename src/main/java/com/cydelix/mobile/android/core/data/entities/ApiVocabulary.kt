package com.cydelix.mobile.android.core.data.entities

import com.cydelix.mobile.android.core.data.entities.lessonplayer.Trainer

/** A page of the review API's due vocabulary: its [trainers], and the [total] of due items over all pages. */
class ApiVocabulary(val id: String, val trainers: List<Trainer>, val total: Int)
