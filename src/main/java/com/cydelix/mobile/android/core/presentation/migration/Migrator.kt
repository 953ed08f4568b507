package com.cydelix.mobile.android.core.presentation.migration

import com.f2prateek.rx.preferences2.Preference

/**
 * Brings the data that an older version of the app stored up to this version's format, once per
 * version change.
 */
class Migrator(private val dataVersion: Preference<Int>) {
    fun migrate() {
        if (dataVersion.get() < CURRENT_VERSION) {
            dataVersion.set(CURRENT_VERSION)
        }
    }

    private companion object {
        /** No stored format has changed yet, so there is nothing to convert. */
        const val CURRENT_VERSION = 1
    }
}
