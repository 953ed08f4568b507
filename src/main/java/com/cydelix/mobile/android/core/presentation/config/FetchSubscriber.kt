/*
 * Each subscription to the Completable starts a new remote config fetch using the repository's
 * cache expiration; the complete listener activates and completes, the failure listener signals
 * the error.
 */
package com.cydelix.mobile.android.core.presentation.config

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class FetchSubscriber(val repository: RemoteConfigSourceImpl) : CompletableOnSubscribe {

	override fun subscribe(completable: CompletableEmitter) {
		val task = repository.firebaseRemoteConfig.fetch(repository.getCacheExpirationTime())
		task.addOnCompleteListener(FetchCompleteListener(this, completable))
		task.addOnFailureListener(FetchFailureListener(completable))
	}
}
