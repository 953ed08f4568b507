package app.core.factories

import app.core.preferences.StoredState
import app.core.services.LoaderSource
import app.core.services.SessionStore
import app.core.services.WarmupConfig
import com.f2prateek.rx.preferences2.Preference

// What the factories of this package build. Nothing in the app uses them beyond their factories,
// so each one only keeps what it is built from.

/** The warm-up of the review sessions: the job scheduler that runs it, with its configuration. */
class ReviewSessionWarmup(private val scheduler: WarmupReviewSessionsJobScheduler, private val config: WarmupConfig)

class Loader(private val source: LoaderSource)

class Model

class PlainModel

class SecondModel

class Session(private val store: SessionStore)

/** Holds the preference that the stored state is kept in. */
class StoredStateHolder(private val preference: Preference<StoredState>)
