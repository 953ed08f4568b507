/*
 * Each answer page calls answered once per item and pageDone once when the page ends. answered
 * adds the item's errors to the activity's score keeper and advances the progress. pageDone saves
 * the wrong items as a trainer in JSON for a retry round, then shows the continue button. Each
 * track method sends one event to the activity's lesson event tracker, adding the lesson's
 * identity, the page position and where the lesson is played. Apart from speechEnabled, all the
 * state lives in the activity.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import app.mobile.client.android.core.domain.model.trainer.TrainerItem
import app.mobile.client.android.core.domain.model.trainer.TrainerItemGroup

/**
 * Keeps the state of the running lesson as the pages answer: scores, progress, the round's mistakes (pages of the
 * wrong items, which a retry round plays again) and the attempt events.
 */
class TutorialStateProvider(private val activity: CydelixTrainerActivity, val speechEnabled: Boolean) {

    /**
     * errors is the item's mistake count. A card page sends 0 and a speaking page without the
     * microphone sends -1. A writing page solved on the second attempt sends 1, and two misses
     * send 2.
     */
    fun answered(item: TrainerItem, errors: Int) {
        activity.scoreKeeper.recordAnswer(item.uuid.orEmpty(), errors)
        activity.incrementProgress()
    }

    fun pageDone(trainer: Trainer2, wrongItems: List<TrainerItem>) {
        // A page with no mistakes adds nothing, so a retry round only replays pages that had wrong
        // items.
        if (wrongItems.isNotEmpty()) {
            // The copy keeps the trainer's type, mode and title and replaces its groups with a
            // single group of the wrong items. PurgeTrainerController reads it back with
            // Trainer2.fromJson.
            activity.addNewError(trainer.copy(itemGroups = listOf(TrainerItemGroup(wrongItems))).toJson())
        }
        // This runs whether or not the page had mistakes.
        activity.showContinueButton()
    }

    /** Where the page is played: "review", "demo" or "lesson". */
    fun lessonContext() = when {
        // Review is checked before demo, so a session that is both is reported as "review".
        activity.isReviewManager -> "review"
        activity.isDemo -> "demo"
        else -> "lesson"
    }

    /**
     * attempt is the learner's raw text. errorClass is null when the answer is solved or matches
     * no classified error. dictationId pairs this event with the trackDictation event of the same
     * attempt.
     */
    fun trackAttempt(page: Answer<*>, trainer: Trainer2, item: TrainerItem, attempt: String, attemptNumber: Int,
                     solved: Boolean, errorClass: String?, dictationId: String?) {
        activity.getLessonEventTracker().trackTrainerAttempt(activity.lessonTitle, activity.lessonIncludeId, activity.lessonId,
            activity.tutorial, item, trainer, page.getTrainerShown(), lessonContext(), activity.currentTrainerNr,
            activity.totalPages, attempt, item.vocabularyName, attemptNumber, solved, activity.isStrictMode, errorClass, dictationId)
    }

    fun trackDictation(page: Answer<*>, trainer: Trainer2, item: TrainerItem, dictated: String, attemptNumber: Int, dictationId: String) {
        activity.getLessonEventTracker().trackTrainerDictation(activity.lessonTitle, activity.lessonIncludeId, activity.lessonId,
            activity.tutorial, item, trainer, page.getTrainerShown(), lessonContext(), activity.currentTrainerNr,
            activity.totalPages, item.vocabularyName, item.vocabularyTranslation, item.vocabularyName, dictated, attemptNumber, dictationId)
    }

    fun trackInteraction(page: Answer<*>, trainer: Trainer2, item: TrainerItem, interaction: String) {
        activity.getLessonEventTracker().trackTrainerInteraction(activity.lessonTitle, activity.lessonIncludeId, activity.lessonId,
            activity.tutorial, item, trainer, page.getTrainerShown(), lessonContext(), activity.currentTrainerNr,
            activity.totalPages, item.vocabularyName, item.vocabularyTranslation, interaction)
    }

    /**
     * solved is the learner's own judgement, reported as "self_assessment" with score 100 or 0.
     */
    fun trackSpeech(page: Answer<*>, trainer: Trainer2, item: TrainerItem, attemptNumber: Int, solved: Boolean) {
        activity.getLessonEventTracker().trackSpeechAttempt(activity.lessonTitle, activity.lessonIncludeId, activity.lessonId,
            activity.tutorial, item, trainer, page.getTrainerShown(), lessonContext(), activity.currentTrainerNr,
            activity.totalPages, "self_assessment", if (solved) 100 else 0, "", "", "", null, item.vocabularyName,
            attemptNumber, solved)
    }
}
