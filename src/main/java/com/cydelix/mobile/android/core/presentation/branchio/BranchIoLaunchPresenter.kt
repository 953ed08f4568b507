/*
 * Records a Branch launch analytics event. trackLaunched builds an event named
 * "branch_io:launched" carrying the match flag, passes it through the inherited prepareEvent chain
 * on an IO thread, and hands the result to the tracker on the main thread.
 */
package com.cydelix.mobile.android.core.presentation.branchio

import app.common.time.TrackingSettings
import com.cydelix.mobile.android.core.common.tracking.Tracker
import app.mobile.client.android.core.common.util.LessonContext
import app.mobile.client.android.core.common.util.ProgressStore
import app.core.repository.AuthRepository
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BranchIoLaunchPresenter(
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    userAgentBuilder: ProgressStore,
    deviceIdentifier: LessonContext,
    private val tracker: Tracker,
    clock: TrackingSettings
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository, userAgentBuilder, deviceIdentifier, clock), BranchTracker {

    /**
     * Fire-and-forget: the subscription is not kept, so the work cannot be cancelled and finishes
     * on its own after this call returns.
     */
    override fun trackLaunched(matchGuaranteed: Boolean) {

        val event = createEvent("branch_io:launched").apply {
            putBoolean("match_guaranteed", matchGuaranteed)
        }

        // Tracking errors are ignored
        prepareEvent(event)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tracker::track, {})
    }

    /**
     * This presenter always reports 1 to the BaseLessonTracker contract.
     */
    override fun trackingVersion(): Int = 1
}
