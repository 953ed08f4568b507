/*
 * Adds the user's interaction and the vocabulary pair to a tracking event. trackTrainerInteraction
 * maps with it after the trainer mapper, so its vocabulary values are written after the ones taken
 * from the trainer item.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent;

import io.reactivex.functions.Function;

public final class InteractionEventMapper implements Function<TrackingEvent, TrackingEvent> {
    private final String userInteraction;
    private final String vocabularyName;
    private final String vocabularyTranslation;

    public InteractionEventMapper(String userInteraction, String vocabularyName, String vocabularyTranslation) {
        this.userInteraction = userInteraction;
        this.vocabularyName = vocabularyName;
        this.vocabularyTranslation = vocabularyTranslation;
    }

    @Override
    public TrackingEvent apply(TrackingEvent event) throws Exception {
        event.put("user_interaction",       userInteraction);
        event.put("vocabulary_name",        vocabularyName);
        event.put("vocabulary_translation", vocabularyTranslation);
        return event;
    }
}
