package com.cydelix.mobile.android.core.presentation

import android.content.Intent
import io.reactivex.Observable
import org.json.JSONObject

/**
 * What the splash screen needs of the activity that hosts it.
 */
interface MainActivitySplashScreenWrapper {
    /** The Branch params of this start, or null while they have not arrived or failed. */
    val branchParams: JSONObject?

    fun getIntent(): Intent?

    fun markInitialLoadDone()

    /** The Branch params of this start as a stream: one item when they have arrived, else none. */
    fun jsonMessages(): Observable<JSONObject> = branchParams?.let { Observable.just(it) } ?: Observable.empty()

    /** Marks the splash's work as done. */
    fun complete() = markInitialLoadDone()
}
