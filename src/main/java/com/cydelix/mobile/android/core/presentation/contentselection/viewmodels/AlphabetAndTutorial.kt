/*
 * Holds an alphabet and a tutorial lesson item together as one immutable value with data-class
 * equality.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet

data class AlphabetAndTutorial(val alphabet: Alphabet, val tutorial: LessonItem)
