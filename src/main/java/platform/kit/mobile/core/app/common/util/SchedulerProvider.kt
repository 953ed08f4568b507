package platform.kit.mobile.core.app.common.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where work runs: background work on io(), what the screen shows on ui().
 */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
