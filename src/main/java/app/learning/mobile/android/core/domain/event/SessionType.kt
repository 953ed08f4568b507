package app.learning.mobile.android.core.domain.event

/** The kind of session the lesson player runs; TRAINER tags the events of single trainer pages. */
enum class SessionType { LESSON, REVIEW, DEMO, TRAINER }
