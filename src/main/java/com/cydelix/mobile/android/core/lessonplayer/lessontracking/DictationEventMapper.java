/*
 * Adds the dictation details of one trainer item to a tracking event, as an RxJava Function that
 * trackTrainerDictation in LessonTrackerImpl places after the trainer mapper. The values are fixed
 * at construction, so each apply writes the same keys and values onto whatever event it receives,
 * and it returns that same event to the next step.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent;

import io.reactivex.functions.Function;

public final class DictationEventMapper implements Function<TrackingEvent, TrackingEvent> {

    private final String vocabularyName;
    private final String vocabularyTranslation;
    private final String targetText;
    private final String dictatedText;
    private final int attemptNumber;
    private final String dictationId;
    private final String lessonUuid;

    public DictationEventMapper(String vocabularyName, String vocabularyTranslation, String targetText, String dictatedText,
            int attemptNumber, String dictationId, String lessonUuid) {
        this.vocabularyName = vocabularyName;
        this.vocabularyTranslation = vocabularyTranslation;
        this.targetText = targetText;
        this.dictatedText = dictatedText;
        this.attemptNumber = attemptNumber;
        this.dictationId = dictationId;
        this.lessonUuid = lessonUuid;
    }

    @Override
    public TrackingEvent apply(TrackingEvent event) throws Exception {
        event.put("vocabulary_name",         vocabularyName);
        event.put("vocabulary_translation",  vocabularyTranslation);
        event.put("target_text",             targetText);
        event.put("dictated_text",           dictatedText);
        // Written under its own key rather than the attempt_number key that the speech and typo
        // mappers use.
        event.put("dictation_attempt_number", attemptNumber);
        event.put("dictation_id",            dictationId);
        // The trainer mapper writes lesson_uuid only when a lesson object is given; this mapper
        // runs later in the chain and writes it unconditionally.
        event.put("lesson_uuid", lessonUuid);
        // The engine name is a constant here, not a constructor value.
        event.put("engine_name", "AndroidSpeechRecognizer");

        return event;
    }
}
