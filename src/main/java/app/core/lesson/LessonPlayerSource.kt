package app.core.lesson

/** Where a lesson is started from; the player plays it in the matching mode. */
enum class LessonPlayerSource { LESSON, REVIEW, DEMO }
