package com.cydelix.mobile.android.core.lessonplayer.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.shared.mobile.android.core.resources.Colors;
import app.shared.mobile.android.core.resources.Ids;
import app.shared.mobile.android.core.resources.Layouts;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Record-then-confirm bar. One tap on the audio button starts recording. A second tap, or the 60 s
 * timeout, stops it, plays it back and shows the yes/no confirmation.
 */
public class AudioRecordBar extends RelativeLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private AudioButton audioButton;
    private ImageView skipButton;
    private String recordingPath;
    private boolean isRecording = false;
    private MediaRecorder recorder;
    private OnRecordDoneListener recordDoneListener;
    /**
     * Each timer is created once per view and gets a fresh task for every recording. Its tasks run
     * off the UI thread. Both end when the bar leaves the window.
     */
    private Timer timeoutTimer = new Timer();
    private RecordingTimeoutTask recordingTimeoutTask;
    private Timer amplitudeTimer = new Timer();
    private AmplitudeTask amplitudeTask;

    public interface OnRecordDoneListener {
        void onConfirmed();

        void onSkipped();

        void onDiscarded();

        void onPlaybackCompleted();
    }

    public AudioRecordBar(Context context) {
        super(context);
        initViews();
    }

    public boolean hasRecording() {
        // Having a path is not enough. The file may never have been written, so a path without a
        // file counts as no recording.
        return recordingPath != null && new File(recordingPath).exists();
    }

    public void playRecording() {
        if (recordingPath == null) {
            return;
        }
        // A new player is made on every call and released when playback completes. If loading
        // fails, it is released at once and onPlaybackCompleted is sent all the same.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(recordingPath);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            mediaPlayer.release();
            notifyPlaybackCompleted();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == Ids.audiorecordbar_audiobutton) {
            if (!isRecording) {
                // The millisecond timestamp gives each take its own file. The .3gp suffix matches
                // the THREE_GPP output format set in startRecording.
                recordingPath = getContext().getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".3gp";
                startRecording();
                // Skip is disabled and greyed while recording. It is enabled again only when the
                // take is discarded; a recording that could not start leaves it enabled.
                if (isRecording) {
                    skipButton.setOnClickListener(null);
                    skipButton.setColorFilter(ContextCompat.getColor(getContext(), Colors.trainerActionTertiary));
                }
            } else {
                stopRecording();
            }
        } else if (viewId == Ids.audiorecordbar_confirmation_yes) {
            notifyConfirmed();
        } else if (viewId == Ids.audiorecordbar_confirmation_no) {
            // The file is deleted and the record UI restored before listeners are told about the
            // discard.
            deleteRecording();
            showRecording();
            skipButton.setOnClickListener(this);
            skipButton.setColorFilter(ContextCompat.getColor(getContext(), Colors.trainerActionPrimary));
            notifyDiscarded();
        } else if (viewId == Ids.audiorecordbar_skip) {
            deleteRecording();
            notifySkipped();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        notifyPlaybackCompleted();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the bar leaves the window, the timers' threads end, a recording in progress is
        // stopped so the microphone is released, and the temporary recording is deleted.
        timeoutTimer.cancel();
        amplitudeTimer.cancel();
        if (isRecording) {
            releaseRecorder();
        }
        deleteRecording();
    }

    public void setOnRecordDoneListener(OnRecordDoneListener listener) {
        recordDoneListener = listener;
    }

    private void deleteRecording() {
        if (recordingPath != null) {
            new File(recordingPath).delete();
        }
        // The path is cleared even if the delete failed.
        recordingPath = null;
    }

    private void initViews() {
        inflate(getContext(), Layouts.audiorecordbar, this);
        findViewById(Ids.audiorecordbar_confirmation_yes).setOnClickListener(this);
        findViewById(Ids.audiorecordbar_confirmation_no).setOnClickListener(this);
        audioButton = findViewById(Ids.audiorecordbar_audiobutton);
        audioButton.setOnClickListener(this);
        skipButton = findViewById(Ids.audiorecordbar_skip);
        skipButton.setColorFilter(ContextCompat.getColor(getContext(), Colors.trainerActionPrimary));
        skipButton.setOnClickListener(this);
        showRecording();
    }

    private void showConfirmation() {
        findViewById(Ids.audiorecordbar_recording).setVisibility(GONE);
        findViewById(Ids.audiorecordbar_confirmation).setVisibility(VISIBLE);
    }

    private void showRecording() {
        findViewById(Ids.audiorecordbar_recording).setVisibility(VISIBLE);
        findViewById(Ids.audiorecordbar_confirmation).setVisibility(GONE);
    }

    private void startRecording() {
        audioButton.setState(AudioButton.AudioButtonState.RECORD);
        isRecording = true;
        recorder = new MediaRecorder();
        // The Android API requires this order: source, then format, then output file and encoder,
        // then prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(recordingPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // The timers are scheduled only after prepare succeeds, so the failure path has no
            // tasks to cancel.
            recorder.prepare();

            recordingTimeoutTask = new RecordingTimeoutTask();
            // The recording is capped at 60000 ms, which is 60 s.
            timeoutTimer.schedule(recordingTimeoutTask, 60000);
            amplitudeTask = new AmplitudeTask();
            // The amplitude is sampled every 100 ms, starting 100 ms after scheduling.
            amplitudeTimer.schedule(amplitudeTask, 100, 100);

            recorder.start();

            // Reads the amplitude once so that later reads start from a fresh measurement
            new Thread(recorder::getMaxAmplitude).start();
        } catch (IOException e) {
            // A failed prepare is logged, releases the recorder and puts the button back to idle.
            // recordingPath keeps the path of the file that was never written.
            Timber.e(e, "Recording could not start");
            recorder.release();
            recorder = null;
            isRecording = false;
            audioButton.setState(AudioButton.AudioButtonState.IDLE);
            return;
        }
    }

    private class RecordingTimeoutTask extends TimerTask {

        @Override
        public void run() {
            // The timer thread hands off to the UI thread. isRecording is checked there, so a
            // manual stop that came first is not finished twice.
            post(() -> {
                if (isRecording) {
                    finishRecording();
                }
            });
        }
    }

    private class AmplitudeTask extends TimerTask {

        @Override
        public void run() {
            final float amplitude;
            // releaseRecorder takes the same lock, so a tick that was already running when the
            // recording stopped finds no recorder and skips.
            synchronized (AudioRecordBar.this) {
                if (recorder == null) {
                    return;
                }
                // Normalises the amplitude to the range 0..1
                amplitude = recorder.getMaxAmplitude() / 32767.0f;
            }
            // The value is computed on the timer thread. The view is updated on the UI thread. For
            // example, a peak of 16384 gives about 0.5.
            post(() -> audioButton.setPercentage(amplitude));
        }
    }

    private void releaseRecorder() {
        audioButton.setState(AudioButton.AudioButtonState.IDLE);
        isRecording = false;
        // MediaRecorder must be stopped before it is released. Stopping a take that has captured no
        // data yet, as after two quick taps, throws; that take's file is deleted, so its playback
        // fails to load and reports completion.
        synchronized (this) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                new File(recordingPath).delete();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Does nothing when not recording. The timeout is cancelled so it cannot fire later.
     */
    public void stopRecording() {
        if (isRecording) {
            if (recordingTimeoutTask != null) {
                recordingTimeoutTask.cancel();
            }
            finishRecording();
        }
    }

    private void finishRecording() {
        // Sampling is cancelled before the recorder that the task reads is released and set to
        // null. Playback of the new take then starts right away.
        if (amplitudeTask != null) {
            amplitudeTask.cancel();
        }
        releaseRecorder();
        showConfirmation();
        playRecording();
    }

    public void notifyPlaybackCompleted() {
        if (recordDoneListener != null) {
            recordDoneListener.onPlaybackCompleted();
        }
    }

    public void notifyConfirmed() {
        if (recordDoneListener != null) {
            recordDoneListener.onConfirmed();
        }
    }

    public void notifySkipped() {
        if (recordDoneListener != null) {
            recordDoneListener.onSkipped();
        }
    }

    private void notifyDiscarded() {
        if (recordDoneListener != null) {
            recordDoneListener.onDiscarded();
        }
    }
}
