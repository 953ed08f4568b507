/*
 * Plays one sound at a time through a single Android MediaPlayer. play() asks the SoundLoader for
 * a file on the io scheduler and delivers it on the main thread to PlayCallback, which calls
 * startPlayback. That method releases or keeps the current player, then builds and prepares a new
 * one. The player reports back through onCompletion and onError. The load path and these callbacks
 * both reach notifyCompletion, which invokes the listener captured when playback started.
 * mediaPlayer is null whenever no player is held, and every query method then returns 0 or false.
 */
package app.media.player;

import android.media.MediaPlayer;

import com.cydelix.mobile.android.commons.media.entities.Sound;

import app.media.loader.SoundLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import timber.log.Timber;

public class SoundPlayer implements
        SoundPlayerControl,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private final SoundLoader loader;

    /**
     * Package-visible so PlayCallback can check whether playback is running; null between sounds.
     */
    MediaPlayer mediaPlayer;

    /**
     * Copied from userCompletionListener when a playback starts. It is cleared when the caller
     * sets a different listener, so a new listener only applies from the next playback.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnCompletionListener userCompletionListener;
    Consumer<Throwable> errorConsumer;
    private Consumer<Throwable> downloadErrorConsumer;
    private boolean looping = false;

    SoundPlayer(final SoundLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is fully released and the field nulled, so the next play() creates a fresh
        // MediaPlayer.
        mp.stop();
        mp.reset();
        mp.release();
        notifyCompletion(mp, completionListener);
        mediaPlayer = null;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (downloadErrorConsumer != null) {
            final RuntimeException exception = new RuntimeException("Failed to play sound. Media-player error: what["
                    + what + "] extra[" + extra + "]");
            try {
                downloadErrorConsumer.accept(exception);
            } catch (Exception e) {
                Timber.e(e, "Failed while calling error consumer");
            }
        }
        // Returning false makes MediaPlayer call onCompletion afterwards, so an error still
        // releases the player and notifies the completion listener.
        return false;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private void releasePlayer() {
        notifyCompletion(mediaPlayer, completionListener);
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setDownloadErrorConsumer(final Consumer<Throwable> downloadErrorConsumer) {
        this.downloadErrorConsumer = downloadErrorConsumer;
    }

    @Override
    public void play(final Sound sound) {
        loader.load(sound)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayCallback(this, sound));
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void setLooping(final boolean value) {
        this.looping = value;
    }

    @Override
    public void setCompletionListener(final MediaPlayer.OnCompletionListener userCompletionListener) {
        this.userCompletionListener = userCompletionListener;
        // Example: listener A is active for a running sound and B is set. completionListener
        // becomes null, so that sound finishes without notifying A or B, and B is used from the
        // next startPlayback.
        if (this.completionListener != this.userCompletionListener) {
            this.completionListener = null;
        }
    }

    @Override
    public void setErrorConsumer(final Consumer<Throwable> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    void startPlayback(File file, final Sound sound) {
        // A request that arrives while a sound plays is ignored unless looping is set; in that
        // case the running sound is stopped and replaced.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (!looping) {
                // playing already
                return;
            } else {
                // clear with old state
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } else if (mediaPlayer != null) {
            // A paused or stopped player is released before it is replaced.
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        completionListener = userCompletionListener;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            try (FileInputStream input = new FileInputStream(file)) {
                // The player keeps its own copy of the descriptor, so the stream is closed once
                // it is set.
                mediaPlayer.setDataSource(input.getFD());
            }
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Files of 500 bytes or less are not prepared. For example, a 300-byte file is
            // released at once and the completion listener is notified as if it had finished.
            if (file.length() > 500L) {
                mediaPlayer.prepare();
            } else {
                releasePlayer();
            }
        } catch (IOException e) {
            Timber.e(e, "Error reading sound");
            // releasePlayer reports completion before releasing, so a read failure still ends with
            // a completion notice.
            releasePlayer();
        }
    }

    void notifyCompletion(final MediaPlayer mp, MediaPlayer.OnCompletionListener completionListener) {
        if (completionListener != null) {
            completionListener.onCompletion(mp);
            // When called with a listener other than the active one, as PlayCallback does with
            // userCompletionListener, the active listener is cleared afterwards, so the current
            // playback ends without a further notification.
            if (completionListener != this.completionListener) {
                this.completionListener = null;
            }
        }
    }
}
