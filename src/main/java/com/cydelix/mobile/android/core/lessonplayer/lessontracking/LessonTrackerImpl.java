/*
 * Builds lesson and trainer tracking events and hands each one to the Tracker on the RxJava IO
 * scheduler. Every public method names its event with createEvent, adds lesson-level keys either
 * directly or through a chain of Function mappers, then passes it through prepareEvent before
 * subscribing. For trainer events the private TrainerEventMapper runs first and a type-specific
 * mapper (speech, interaction, dictation or typo mode) runs second, so the keys of the second are
 * written after the shared ones. An error anywhere in a chain goes to an empty consumer, so a
 * failed event is dropped without reaching the caller.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import android.annotation.SuppressLint;

import app.common.time.TrackingSettings;
import app.mobile.client.android.core.common.util.LessonContext;
import app.mobile.client.android.core.common.util.ProgressStore;
import app.lib.common.android.core.support.util.StringUtils;
import app.mobile.client.android.core.domain.model.LessonItem;
import app.mobile.client.android.core.domain.model.trainer.Trainer2;
import app.mobile.client.android.core.domain.model.trainer.TrainerItem;
import app.mobile.client.android.core.domain.model.trainer.TrainerItemGroup;
import app.core.repository.AuthRepository;
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;

import com.cydelix.mobile.android.core.common.tracking.Tracker;
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.InteractionMode;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType;

import io.reactivex.functions.Function;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * createEvent and prepareEvent are inherited from BaseLessonTracker, and getBatchSize overrides
 * its hook.
 */
public class LessonTrackerImpl extends BaseLessonTracker implements LessonEventTracker {

    /**
     * Final destination of every event: track is called once per subscription with the fully
     * mapped event.
     */
    private final Tracker tracker;

    /**
     * Protected, so instances are created from a subclass or from the same package; every argument
     * except the tracker goes to BaseLessonTracker.
     */
    protected LessonTrackerImpl(GetLanguageCombinationUseCase languageCombinationUseCase, AuthRepository userRepository, Tracker tracker, ProgressStore progressStore, LessonContext context, TrackingSettings trackingSettings) {
        super(languageCombinationUseCase, userRepository, progressStore, context, trackingSettings);
        this.tracker = tracker;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so the
     * subscription cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void trackLessonCompleted(String contentUuid, String lessonUuid){
        // Unlike the other tracking methods, this one sends nothing when either id is empty, so a
        // completed event always carries both ids.
        if ( StringUtils.isEmpty(contentUuid) || StringUtils.isEmpty(lessonUuid) ) {
            return;
        }

        TrackingEvent completed = createEvent("lesson:completed");
        completed.put("content_uuid", contentUuid);
        completed.put("lesson_uuid", lessonUuid);

        // subscribeOn moves the subscription work to the IO scheduler and observeOn keeps
        // tracker.track there as well, off the caller's thread; an error goes to the empty
        // consumer and the event is lost.
        prepareEvent(completed)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackLessonStarted(String courseTitle, String courseUuid, String courseOverviewUuid, String lessonUuid, String contentUuid, int positionInCourse, int numberOfLessonsInCourse) {
        // There is no empty-id check here: titles and ids are passed to put exactly as given.
        TrackingEvent started = createEvent("lesson:started");
        started.put("course_title", courseTitle);
        started.put("course_uuid", courseUuid);
        started.put("course_overview_uuid", courseOverviewUuid);
        started.put("position_in_course", positionInCourse);
        started.put("number_of_lessons_in_course", numberOfLessonsInCourse);
        started.put("lesson_uuid", lessonUuid);
        started.put("content_uuid", contentUuid);

        prepareEvent(started)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    /**
     * Supplies 10 to BaseLessonTracker as this tracker's batch size.
     */
    @Override
    protected int getBatchSize() {
        return 10;
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackSpeechAttempt(
            String title,
            String contentUuid,
            String lessonUuid,
            LessonItem lesson,
            TrainerItem trainerItem,
            Trainer2 trainer,
            String trainerShown,
            String lessonContext,
            int trainerPosition,
            int trainerCount,
            String engineName,
            int confidenceScore,
            String alternativeResults,
            String resultsScores,
            String engineParameters,
            String attemptText,
            String targetText,
            int attemptNumber,
            boolean isSolution) {

        // The trainer mapper runs before SpeechEventMapper, and both return the event they
        // receive, so tracker.track gets one object that carries both sets of keys.
        TrackingEvent event = createEvent("lesson:trainer_item:attempted:speech");
        prepareEvent(event)
                .map(new TrainerEventMapper(title, contentUuid, lessonUuid, lesson, trainerItem, trainer, trainerShown, lessonContext, trainerPosition, trainerCount))
                .map(new SpeechEventMapper(engineName, confidenceScore, alternativeResults, resultsScores, engineParameters, targetText, attemptText, isSolution, attemptNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackTrainerInteraction(
            String title,
            String contentUuid,
            String lessonUuid,
            LessonItem lesson,
            TrainerItem trainerItem,
            Trainer2 trainer,
            String trainerShown,
            String lessonContext,
            int trainerPosition,
            int trainerCount,
            String vocabularyName,
            String vocabularyTranslation,
            String userInteraction) {

        // The interaction mapper writes vocabulary_name and vocabulary_translation from its
        // arguments after the trainer mapper has written them from the trainer item.
        TrackingEvent event = createEvent("lesson:trainer_item:interacted");
        prepareEvent(event)
                .map(new TrainerEventMapper(title, contentUuid, lessonUuid, lesson, trainerItem, trainer, trainerShown, lessonContext, trainerPosition, trainerCount))
                .map(new InteractionEventMapper(userInteraction, vocabularyName, vocabularyTranslation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackTrainerDictation(
            String title,
            String contentUuid,
            String lessonUuid,
            LessonItem lesson,
            TrainerItem trainerItem,
            Trainer2 trainer,
            String trainerShown,
            String lessonContext,
            int trainerPosition,
            int trainerCount,
            String vocabularyName,
            String vocabularyTranslation,
            String targetText,
            String dictatedText,
            int dictationAttemptNumber,
            String dictationId) {

        // dictationAttemptNumber and lessonUuid go to DictationEventMapper, which writes
        // lesson_uuid again even when no lesson was given and the trainer mapper skipped it.
        TrackingEvent event = createEvent("lesson:trainer_item:dictated");
        prepareEvent(event)
                .map(new TrainerEventMapper(title, contentUuid, lessonUuid, lesson, trainerItem, trainer, trainerShown, lessonContext, trainerPosition, trainerCount))
                .map(new DictationEventMapper(vocabularyName, vocabularyTranslation, targetText, dictatedText, dictationAttemptNumber, dictationId, lessonUuid))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackTrainerAttempt(
            String title,
            String contentUuid,
            String lessonUuid,
            LessonItem lesson,
            TrainerItem trainerItem,
            Trainer2 trainer,
            String trainerShown,
            String lessonContext,
            int trainerPosition,
            int trainerCount,
            String attemptText,
            String targetText,
            int attemptNumber,
            boolean solved,
            boolean strictTypoMode,
            String errorClass,
            String lastDictationId){

        // The solved flag becomes attempt_result in TypoModeEventMapper, whose argument order
        // differs from this method's, with targetText before attemptText.
        TrackingEvent event = createEvent("lesson:trainer_item:attempted");
        prepareEvent(event)
                .map(new TrainerEventMapper(title, contentUuid, lessonUuid, lesson, trainerItem, trainer, trainerShown, lessonContext, trainerPosition, trainerCount))
                .map(new TypoModeEventMapper(strictTypoMode, errorClass,lastDictationId,targetText,attemptText,solved, attemptNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public void trackLessonRestarted(
            String courseTitle,
            String courseUuid,
            String courseOverviewUuid,
            String lessonUuid,
            String contentUuid,
            int positionInCourse,
            int numberOfLessonsInCourse) {

        // Uses the same keys as trackLessonStarted under a different event name, and like it has
        // no empty-id check.
        TrackingEvent event = createEvent("lesson:restarted");
        event.put("course_title", courseTitle);
        event.put("course_uuid", courseUuid);
        event.put("course_overview_uuid", courseOverviewUuid);
        event.put("position_in_course", positionInCourse);
        event.put("number_of_lessons_in_course", numberOfLessonsInCourse);
        event.put("lesson_uuid", lessonUuid);
        event.put("content_uuid", contentUuid);

        prepareEvent(event)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(tracker::track, Functions.emptyConsumer());
    }

    /**
     * Non-static inner class that writes the trainer context shared by all trainer events; it
     * reads only its own fields, captured when the tracking call is made.
     */
    private class TrainerEventMapper implements Function<TrackingEvent, TrackingEvent> {
        private final String title;
        private final String contentUuid;
        private final String lessonUuid;
        private final LessonItem lesson;
        private final Trainer2 trainer;
        private final TrainerItem trainerItem;
        private final String trainerShown;
        private final String lessonContext;
        private final int trainerPosition;
        private final int trainerCount;

        TrainerEventMapper(
                String title,
                String contentUuid,
                String lessonUuid,
                LessonItem lesson,
                TrainerItem trainerItem,
                Trainer2 trainer,
                String trainerShown,
                String lessonContext,
                int trainerPosition,
                int trainerCount) {
            this.title = title;
            this.contentUuid = contentUuid;
            this.lessonUuid = lessonUuid;
            this.lesson = lesson;
            this.trainerItem = trainerItem;
            this.trainerShown = trainerShown;
            this.lessonContext = lessonContext;
            this.trainer = trainer;
            this.trainerPosition = trainerPosition;
            this.trainerCount = trainerCount;
        }

        /**
         * Each section has its own null check, so a missing lesson, trainer item or trainer drops
         * only that section's keys, while trainer_shown and lesson_context are always written.
         */
        public TrackingEvent addEventProperties(TrackingEvent event) throws Exception {
            // The lesson object only gates these keys; the values come from the separate string
            // arguments.
            if(lesson != null){
                event.put("title", title);
                event.put("content_uuid", contentUuid);
                event.put("lesson_uuid", lessonUuid);
            }

            if (trainerItem != null) {
                event.put("trainer_item_uuid", trainerItem.getUuid());
                event.put("vocabulary_name", trainerItem.getVocabularyName());
                event.put("vocabulary_translation", trainerItem.getVocabularyTranslation());

                // There is no default branch, so any other item type leaves trainer_item_type
                // unset.
                switch (trainerItem.getItemType()) {
                    case WORD:
                        event.put("trainer_item_type", "word");
                        break;
                    case PHRASE:
                        event.put("trainer_item_type", "phrase");
                        break;
                    case TASK:
                        event.put("trainer_item_type", "task");
                        break;
                }
            }

            event.put("trainer_shown", trainerShown);
            event.put("lesson_context", lessonContext);

            if (trainer != null) {
                event.put("translation_mode", getTranslationMode());
                event.put("trainer_type", getTrainerType());
                event.put("interaction_mode", trainer.getInteractionMode().name().toLowerCase(Locale.ENGLISH));

                event.put("trainer_position_in_lesson", trainerPosition);
                event.put("number_of_trainers_in_lesson", trainerCount);

                if (trainerItem != null) {
                    // position of the item among all items of all groups in the trainer
                    int count = 0;
                    // position keeps the zero-based index of the last matching uuid, and count
                    // ends as the total across all groups. Example: groups [a, b] and [c] with
                    // item c give position 2 and count 3, reported as 3 of 3. If no uuid matches,
                    // position stays 0 and 1 is reported.
                    int position = 0;
                    for (TrainerItemGroup g: trainer.getItemGroups()){
                        for (TrainerItem item : g.getItems()){
                            if (trainerItem.getUuid().equals(item.getUuid())) position = count;
                            count++;
                        }
                    }
                    event.put("item_position_in_trainer", position + 1);
                    event.put("number_of_items_in_trainer", count);
                }

            }
            else {
                // Without a trainer, the shown-trainer string is used as trainer_type and no mode
                // or position keys are written.
                event.put("trainer_type", trainerShown);
            }

            return event;
        }

        /**
         * Maps the trainer's translation visibility to the names used in events: FULL to Show,
         * PARTIAL to Icon and NONE to Hide; any other value also gives Show.
         */
        private String getTranslationMode() {
            switch (trainer.getTranslationVisibility()){
                case FULL:
                    return "Show";
                case PARTIAL:
                    return "Icon";
                case NONE:
                    return "Hide";
            }
            return  "Show";
        }

        /**
         * CUBE with SPEAK interaction becomes CubeSpeak and TABLE becomes card; every other type
         * is its enum name in lower case, so CUBE with any other mode gives cube.
         */
        private String getTrainerType() {

            TrainerType type = trainer.getType();
            if (trainer.getType() == TrainerType.CUBE && trainer.getInteractionMode() == InteractionMode.SPEAK) {
                return "CubeSpeak";
            } else if (type == TrainerType.TABLE) {
                return "card";
            }

            return type.name().toLowerCase(Locale.ENGLISH);
        }

        @Override
        public TrackingEvent apply(TrackingEvent event) throws Exception {
            return addEventProperties(event);
        }
    }
}
