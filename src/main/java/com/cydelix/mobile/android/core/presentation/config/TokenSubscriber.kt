package com.cydelix.mobile.android.core.presentation.config

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Stateless singleton: every subscription attaches new listeners bound to its own emitter.
 */
internal object TokenSubscriber : SingleOnSubscribe<String> {
    @SuppressWarnings("SafeCall")
    override fun subscribe(emitter: SingleEmitter<String>) {
        // The listeners sit on the same task, so at most one of them fires.
        FirebaseInstanceId.getInstance().instanceId.let { instanceId ->
            instanceId.addOnSuccessListener(TokenSuccessListener(emitter))
            instanceId.addOnCanceledListener(TokenCanceledListener(emitter))
            instanceId.addOnFailureListener { if (!emitter.isDisposed) emitter.onError(it) }
        }
    }
}
