package com.cydelix.mobile.android.core.lessonplayer.trainer

import android.content.Context
import app.learning.mobile.android.core.lessonplayer.alphabet.AlphabetHolder
import com.cydelix.mobile.android.core.data.entities.Alphabet

/** Prepares what the trainer pages share before a player starts: the alphabet, the default one unless set. */
object TrainerSetup {

    @JvmStatic
    fun init(context: Context) {
        AlphabetHolder.getInstance().let { if (it.alphabet == null) it.alphabet = Alphabet.DEFAULT }
    }
}
