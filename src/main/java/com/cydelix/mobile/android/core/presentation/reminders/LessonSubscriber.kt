/*
 * Registers success and error handlers on a SubscriberCallbacks object. Either outcome is reported
 * to the owner with the lesson fixed at construction.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import shared.mobile.core.lib.common.domain.model.Lesson
import com.shared.mobile.android.common.extensions.callbacks.SubscriberCallbacks

internal class LessonSubscriber(private val owner: LessonOwner,private val lesson: Lesson) {
    fun subscribe(observable: SubscriberCallbacks) {
        observable.onSuccess {
            owner.onSuccess(lesson)
        }
        observable.onError {
            owner.onFailure(lesson)
        }
    }
}
