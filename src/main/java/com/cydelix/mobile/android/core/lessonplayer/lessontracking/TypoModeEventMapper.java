/*
 * Adds the typo-checking context and the outcome of a typed trainer attempt to a tracking event,
 * and trackTrainerAttempt applies it after the trainer mapper. It writes the strictness, the error
 * class, the link to the last dictation, the attempt texts and the result.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent;

import io.reactivex.functions.Function;

public final class TypoModeEventMapper implements Function<TrackingEvent, TrackingEvent> {
    private final boolean strictTypoMode;
    private final String errorClass;
    private final String lastDictationId;
    private final String targetText;
    private final String attemptText;
    private final boolean solved;
    private final int attemptNumber;

    public TypoModeEventMapper(boolean strictTypoMode, String errorClass, String lastDictationId, String targetText, String attemptText, boolean solved, int attemptNumber) {
        this.strictTypoMode = strictTypoMode;
        this.errorClass = errorClass;
        this.lastDictationId = lastDictationId;
        this.targetText = targetText;
        this.attemptText = attemptText;
        this.solved = solved;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public TrackingEvent apply(TrackingEvent event) throws Exception {
        // A true flag is written as strict and a false one as loose.
        event.put("typo_mode",        strictTypoMode ? "strict" : "loose");
        event.put("error_class",      errorClass);
        event.put("last_dictation_id", lastDictationId);
        // Derived from lastDictationId: null gives 0 and any non-null id gives 1, so the flag
        // always agrees with the id written just above.
        event.put("has_dictation",    lastDictationId != null ? 1 : 0);
        event.put("target_text",      targetText);
        event.put("attempt_text",     attemptText);
        event.put("attempt_result",   solved ? "solved" : "unsolved");
        event.put("attempt_number",   attemptNumber);
        return event;
    }
}
