package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import app.mobile.client.android.core.domain.model.LessonItem;
import app.mobile.client.android.core.domain.model.trainer.Trainer2;
import app.mobile.client.android.core.domain.model.trainer.TrainerItem;

/**
 * Entry points for lesson analytics. Each method builds one named event. The trainer methods share
 * title, ids, lesson, trainer item, trainer, shown trainer, context, position and count, and add
 * their own fields. trackLessonCompleted sends nothing if either id is empty. In
 * trackTrainerAttempt, a null lastDictationId is reported as has_dictation 0, and strictTypoMode
 * picks "strict" or "loose". Speech confidence is an int.
 */
public interface LessonEventTracker {
    /**
     * Sends an event informing that a lesson has been completed.
     */
    void trackLessonCompleted(String contentUuid, String lessonUuid);

    /**
     * Sends an event informing that a lesson has been started.
     */
    void trackLessonStarted(String courseTitle, String courseUuid, String courseOverviewUuid, String lessonUuid,
                            String contentUuid, int positionInCourse, int numberOfLessonsInCourse);

    /**
     * Track/report the evaluation of an input word in the speak trainer.
     *
     * @param isSolution Is attempt solution.
     */
    void trackSpeechAttempt(String title, String contentUuid, String lessonUuid, LessonItem lesson, TrainerItem trainerItem, Trainer2 trainer, String trainerShown, String lessonContext, int trainerPosition, int trainerCount, String engineName, int confidenceScore, String alternativeResults, String resultsScores, String engineParameters, String attemptText, String targetText, int attemptNumber, boolean isSolution);

    /**
     * Send interaction event.
     */
    void trackTrainerInteraction(String title, String contentUuid, String lessonUuid, LessonItem lesson, TrainerItem trainerItem, Trainer2 trainer, String trainerShown, String lessonContext, int trainerPosition, int trainerCount, String vocabularyName, String vocabularyTranslation, String userInteraction);

    /**
     * Send 'dictation' event.
     */
    void trackTrainerDictation(String title, String contentUuid, String lessonUuid, LessonItem lesson, TrainerItem trainerItem, Trainer2 trainer, String trainerShown, String lessonContext, int trainerPosition, int trainerCount, String vocabularyName, String vocabularyTranslation, String targetText, String dictatedText, int attemptNumber, String dictationId);

    /**
     * Track/report the evaluation of an input word in a trainer.
     *
     * @param isSolution Is attempt solution.
     */
    void trackTrainerAttempt(String title, String contentUuid, String lessonUuid, LessonItem lesson,
                             TrainerItem trainerItem, Trainer2 trainer, String trainerShown, String lessonContext,
                             int trainerPosition, int trainerCount, String attemptText, String targetText, int attemptNumber, boolean isSolution, boolean strictTypoMode, String errorClass, String lastDictationId);

    /**
     * Send 'restart lesson' event.
     */
    void trackLessonRestarted(String courseTitle, String courseUuid, String courseOverviewUuid, String lessonUuid, String contentUuid, int positionInCourse, int numberOfLessonsInCourse);
}
