/*
 * Backs RemoteConfigSource with FirebaseRemoteConfig. fetchConfig returns a Completable that does
 * nothing until subscribed; FetchSubscriber then fetches with this class's cache expiration, and
 * its listeners call back into the activation and experiment logging here. Value reads go straight
 * to Firebase.
 */
package com.cydelix.mobile.android.core.presentation.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cydelix.mobile.android.core.domain.experiments.ExperimentEvents
import io.reactivex.Completable

class RemoteConfigSourceImpl(
    internal val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val experimentEvents: ExperimentEvents
) : RemoteConfigSource {

    /**
     * Filled on first access by invoking DefaultCacheExpiration, giving 3600 for every fetch.
     */
    private val cacheExpirationTime by lazy(DefaultCacheExpiration)

    override fun fetchConfig(): Completable {
        val fetch = FetchSubscriber(this)
        return Completable.create(fetch)
    }

    override fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    override fun getString(key: String): String {
        return firebaseRemoteConfig.getString(key)
    }

    /**
     * FetchCompleteListener calls this only after a successful fetch and does not use the returned
     * flag.
     */
    internal fun isRemoteConfigActivated(): Boolean {
        return firebaseRemoteConfig.activateFetched()
    }

    internal fun logWelcomeScreenExperiment() {
        // Blank values are not logged
        getString("welcome_screen_switch_start_and_login_button")
            .takeIf { it.isNotBlank() }
            ?.let { experimentEvents.logWelcomeScreenButton(it) }
    }

    internal fun getCacheExpirationTime() = cacheExpirationTime
}
