package com.cydelix.mobile.android.core.lessonplayer.trainer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.cydelix.mobile.android.fr.R

/** Plays the end page's score sound when the score has counted up (the page's pool plays what it loads). */
class ScoreAnimatorListener(private val fragment: TutorialFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.context?.let { fragment.soundPool?.load(it, R.raw.lesson_end_score, 1) }
    }
}
