/*
 * Combines an Alphabet and a LessonItem into one AlphabetAndTutorial, as an RxJava BiFunction for
 * merging two streams.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet
import io.reactivex.functions.BiFunction

class AlphabetAndTutorialCombiner : BiFunction<Any, Any, AlphabetAndTutorial> {
    /**
     * Arguments must arrive as Alphabet, then LessonItem, or the casts throw ClassCastException.
     */
    override fun apply(alphabet: Any, lessonItem: Any) =
            AlphabetAndTutorial(alphabet as Alphabet, lessonItem as LessonItem)
}
