/*
 * Playback operations a caller uses to drive the sound player: start a Sound, pause, stop or
 * resume, read position, duration and state, and register a completion listener and two error
 * consumers.
 */
package app.media.player;

import android.media.MediaPlayer;

import com.cydelix.mobile.android.commons.media.entities.Sound;

import io.reactivex.functions.Consumer;

public interface SoundPlayerControl {

    void start();

    void setCompletionListener(final MediaPlayer.OnCompletionListener playbackCompleteListener);

    void play(final Sound sound);

    void setErrorConsumer(final Consumer<Throwable> errorConsumer);

    void setLooping(final boolean value);

    void setDownloadErrorConsumer(Consumer<Throwable> downloadErrorConsumer);

    boolean isLooping();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void pause();

    void stop();
}
