/*
 * Adds the result of one speech-recognition attempt to a tracking event: engine name and
 * parameters, confidence, alternative results and their scores, the target and spoken text, the
 * outcome and the attempt number. trackSpeechAttempt applies it after the trainer mapper, and the
 * values are fixed for each instance.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent;

import io.reactivex.functions.Function;

public final class SpeechEventMapper implements Function<TrackingEvent, TrackingEvent> {
    private final String engineName;
    private final int confidenceScore;
    private final String alternativeResults;
    private final String resultsScores;
    private final String engineParameters;
    private final String targetText;
    private final String attemptText;
    private final boolean solved;
    private final int attemptNumber;

    /**
     * targetText comes before attemptText here, and trackSpeechAttempt passes them in that order.
     */
    public SpeechEventMapper(String engineName, int confidenceScore, String alternativeResults, String resultsScores, String engineParameters, String targetText, String attemptText, boolean solved, int attemptNumber) {
        this.engineName = engineName;
        this.confidenceScore = confidenceScore;
        this.alternativeResults = alternativeResults;
        this.resultsScores = resultsScores;
        this.engineParameters = engineParameters;
        this.targetText = targetText;
        this.attemptText = attemptText;
        this.solved = solved;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public TrackingEvent apply(TrackingEvent event) throws Exception {
        event.put("engine_name",          engineName);
        event.put("confidence_score",     confidenceScore);
        event.put("alternative_results",  alternativeResults);
        event.put("results_scores",       resultsScores);
        event.put("engine_parameters",    engineParameters);
        event.put("target_text",          targetText);
        event.put("attempt_text",         attemptText);
        // The boolean is written as a word, solved or unsolved, the same strings that
        // TypoModeEventMapper writes for typed attempts.
        event.put("attempt_result",       solved ? "solved" : "unsolved");
        event.put("attempt_number",       attemptNumber);
        return event;
    }

}
