package com.cydelix.mobile.android.core.lessonplayer.trainer;

import android.os.Bundle;

import app.core.domain.player.trainer.Trainer2;

/**
 * Contract for driving a trainer: getting it, playing, advancing and keeping its state across
 * Bundle save and restore.
 */
public interface TrainerContract {

    interface Callbacks {
        void onStart();
        void onNext();
        void onAnswer(final Answer answer);
        void onEnd();
    }

    Trainer2 getTrainer();
    void play();
    void next();
    void saveState(Bundle outState);
    void restoreState(Bundle savedInstanceState);

}
