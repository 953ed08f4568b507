package com.cydelix.mobile.android.core.domain.usecases

import app.learning.mobile.android.core.lessonplayer.alphabet.AlphabetHolder
import com.cydelix.mobile.android.core.data.entities.Alphabet
import io.reactivex.Maybe

/** The alphabet the learner last played with; none before a first lesson. */
class GetUserAlphabetUseCase {
    fun get(): Maybe<Alphabet> = Maybe.fromCallable { AlphabetHolder.getInstance().alphabet }
}
