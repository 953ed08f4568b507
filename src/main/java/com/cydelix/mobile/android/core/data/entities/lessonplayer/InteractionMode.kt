package com.cydelix.mobile.android.core.data.entities.lessonplayer

/** How the learner answers a trainer: by typing or by speaking. */
enum class InteractionMode { WRITE, SPEAK }
