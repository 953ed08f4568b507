/*
 * Declares a contract for driving a trainer: play and next advance it, and saveState and
 * restoreState carry it through a Bundle; Callbacks reports start, title, answer display,
 * completion and lesson end.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import android.os.Bundle;

import app.mobile.client.android.core.domain.model.trainer.Trainer2;

public interface TrainerContract {

    interface Callbacks {
        void onTrainerStarted();
        void onShowTitle();
        void showTrainer(final Answer answer);
        void onTrainerComplete();
        void onLessonFinished();
    }

    Trainer2 getTrainer();
    void play();
    void next();
    void saveState(Bundle outState);
    void restoreState(Bundle savedInstanceState);

}
