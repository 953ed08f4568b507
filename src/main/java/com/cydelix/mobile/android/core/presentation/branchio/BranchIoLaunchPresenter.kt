package com.cydelix.mobile.android.core.presentation.branchio

import com.cydelix.mobile.android.core.common.time.Clock
import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.util.DeviceIdentifier
import com.cydelix.mobile.android.core.common.util.UserAgentBuilder
import app.core.repository.AuthRepository
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BranchIoLaunchPresenter(
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    userAgentBuilder: UserAgentBuilder,
    deviceIdentifier: DeviceIdentifier,
    private val tracker: Tracker,
    clock: Clock
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository, userAgentBuilder, deviceIdentifier, clock), BranchTracker {

    /**
     * Sends a "branch_io:launched" event with a match_guaranteed flag. The event is built on the
     * io scheduler and handed to the tracker on the main thread.
     */
    override fun trackLaunched(matchGuaranteed: Boolean) {

        val event = baseEvent("branch_io:launched").apply {
            putBoolean("match_guaranteed", matchGuaranteed)
        }

        // Tracking errors are ignored
        track(event)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tracker::trackEvent, {})
    }

    /**
     * Tracking version this tracker reports to BaseLessonTracker.
     */
    override fun trackingVersion(): Int = 1
}
