package com.cydelix.mobile.android.core.presentation.reminders.permissions

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

/**
 * The microphone, read through Android's AudioRecord (it needs the RECORD_AUDIO permission). rms() records while
 * it is subscribed to and gives the level of each window of at least WINDOW_MILLIS: the root mean square of the
 * 16-bit samples read in it, 1 at full scale. It ends when the recorder gives no more samples.
 */
class MicrophonePermissions {
    fun rms(): Observable<Float> = Observable.create { emitter ->
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size)
        emitter.setCancellable { recorder.release() }
        recorder.startRecording()
        val samples = ShortArray(size / 2)
        var sum = 0.0
        var total = 0
        var windowStart = System.nanoTime()
        while (!emitter.isDisposed) {
            val count = recorder.read(samples, 0, samples.size)
            if (count <= 0) break
            sum += (0 until count).sumOf { samples[it].toDouble() * samples[it] }
            total += count
            if (System.nanoTime() - windowStart >= TimeUnit.MILLISECONDS.toNanos(WINDOW_MILLIS)) {
                emitter.onNext((sqrt(sum / total) / Short.MAX_VALUE).toFloat())
                sum = 0.0
                total = 0
                windowStart = System.nanoTime()
            }
        }
        emitter.onComplete()
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        // Longer than the 50 ms debounce of the level's screen, so that each level of a microphone that never
        // pauses gets through.
        const val WINDOW_MILLIS = 100L
    }
}
