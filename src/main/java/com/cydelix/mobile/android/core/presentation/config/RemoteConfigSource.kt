/*
 * Contract for fetching remote config and reading boolean and string values by key.
 */
package com.cydelix.mobile.android.core.presentation.config

import io.reactivex.Completable

interface RemoteConfigSource {
	fun fetchConfig(): Completable
	fun getBoolean(key: String): Boolean
	fun getString(key: String): String
}
