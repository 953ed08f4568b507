package app.learning.mobile.android.core.lessonplayer.page

/** State the trainer pages of one player share. */
class PageState
