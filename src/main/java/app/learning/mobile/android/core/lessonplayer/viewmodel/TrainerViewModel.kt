package app.learning.mobile.android.core.lessonplayer.viewmodel

/** View models of the lesson player's pages. */
interface TrainerViewModel
