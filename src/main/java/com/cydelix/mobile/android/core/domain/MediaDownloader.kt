package com.cydelix.mobile.android.core.domain

import app.media.loader.SoundLoader
import com.cydelix.mobile.android.core.domain.media.MediaRequests
import io.reactivex.Observable
import java.io.File

/** Fetches a lesson's media onto the device, one file after the other. */
class MediaDownloader(private val soundLoader: SoundLoader) {
    fun download(requests: MediaRequests): Observable<File> = Observable.fromIterable(requests.sounds).concatMapSingle { soundLoader.load(it) }
}
