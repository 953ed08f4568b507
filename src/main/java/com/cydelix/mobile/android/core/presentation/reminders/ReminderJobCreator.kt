package com.cydelix.mobile.android.core.presentation.reminders

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import javax.inject.Provider

/**
 * Creates the app's background jobs by their tags.
 */
class ReminderJobCreator(private val jobs: Map<String, @JvmSuppressWildcards Provider<Job>>) : JobCreator {
    override fun create(tag: String): Job? = jobs[tag]?.get()
}
