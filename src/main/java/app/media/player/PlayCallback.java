/*
 * Receives the result of loading a sound file and passes it to its SoundPlayer. A loaded file
 * starts playback. A load failure is logged, passed to the player's error consumer and, when
 * nothing is playing, reported as completion.
 */
package app.media.player;

import com.cydelix.mobile.android.commons.media.entities.Sound;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import timber.log.Timber;

class PlayCallback implements SingleObserver<File> {

    final Sound sound;
    final SoundPlayer player;

    PlayCallback(final SoundPlayer player, final Sound sound) {
        this.player = player;
        this.sound = sound;
    }

    @Override
    public void onSuccess(final File file) {
        player.startPlayback(file, sound);
    }

    @Override
    public void onError(final Throwable e) {
        Timber.e(e, "Failed to play sound: %s", sound);
        // Exceptions thrown by the consumer are logged and swallowed, so the completion step below
        // still runs.
        if (player.errorConsumer != null) {
            try {
                player.errorConsumer.accept(e);
            } catch (Exception ex) {
                Timber.e(ex, "Failed while calling download error consumer");
            }
        }
        // Completion is reported with a null player only when no playback is running, so a
        // listener waiting on this sound still hears back.
        if (player.mediaPlayer == null || !player.mediaPlayer.isPlaying()) {
            player.notifyCompletion(null, player.userCompletionListener);
        }
    }

    @Override
    public void onSubscribe(final Disposable d) {

    }
}
