package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import shared.mobile.core.lib.common.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet

class AlphabetAndTutorialCombiner : e.b.c.c_2<Any, Any, AlphabetAndTutorial> {
    /**
     * Both inputs arrive untyped, so a wrong type fails here with ClassCastException.
     */
    override fun apply(alphabet: Any, lessonItem: Any) =
            AlphabetAndTutorial(alphabet as Alphabet, lessonItem as LessonItem)
}
