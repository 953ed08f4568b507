package com.cydelix.mobile.android.core.presentation.reminders.permissions

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import io.reactivex.Observable
import kotlin.math.sqrt

/**
 * The microphone, read through Android's AudioRecord (it needs the RECORD_AUDIO permission). rms() records while
 * it is subscribed to and gives the level of each buffer: the root mean square of its 16-bit samples, 1 at full
 * scale. It ends when the recorder gives no more samples.
 */
class MicrophonePermissions {
    fun rms(): Observable<Float> = Observable.create { emitter ->
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size)
        emitter.setCancellable { recorder.release() }
        recorder.startRecording()
        val samples = ShortArray(size / 2)
        while (!emitter.isDisposed) {
            val count = recorder.read(samples, 0, samples.size)
            if (count <= 0) break
            val sum = (0 until count).sumOf { samples[it].toDouble() * samples[it] }
            emitter.onNext((sqrt(sum / count) / Short.MAX_VALUE).toFloat())
        }
        emitter.onComplete()
    }

    private companion object {
        const val SAMPLE_RATE = 16000
    }
}
