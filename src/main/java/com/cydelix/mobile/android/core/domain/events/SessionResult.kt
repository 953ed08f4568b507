package com.cydelix.mobile.android.core.domain.events

import app.learning.mobile.android.core.domain.event.SessionType

/** Where in a session a result was taken: its kind, round (loop) and page. */
data class SessionContext(val sessionType: SessionType?, val loop: Int, val page: Int, val pageCount: Int)

/** The counts of a lesson session at one moment. */
data class SessionResult(
    val sessionContext: SessionContext,
    val itemCount: Int,
    val doneItems: Int,
    val correctItems: Int,
    val totalProgress: Int,
    val speechErrors: Int,
    val elapsed: Int,
    val hintsUsed: Int
)
