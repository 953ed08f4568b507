/*
 * Starts the tutorial once a language combination arrives: it builds a trainer list from the
 * tutorial items, with a flag that is true when the learn language equals "RUS", then picks a
 * command by mode.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.lessonplayer.trainer.TrainerListBuilder

internal class LoadTutorialAction(
    private val viewModel: FunnelQuestionnaireViewModelImpl,
    private val tutorial: LessonItem,
    private val mode: Int,
    private val languageCode: String,
    private val unitId: Int,
    private val lessonId: Int,
    private val levelId: Int,
    private val sectionId: Int
) {

    fun loadTutorial(combination: ApiLanguageCombination) {
        combination.learnLanguage.apply {
            val builder = TrainerListBuilder(
                tutorial.items,
                this == "RUS"
            )
            // Mode -1 starts the tutorial lesson and leaves the built list unused; mode 0 loads
            // the complete lesson with the stored ids, the list and a final 1; other modes do
            // nothing.
            when (mode) {
                -1 -> viewModel.startTutorialLessonCommand.execute()
                0 -> viewModel.loadCompleteLessonCommand.execute(
                    languageCode,
                    unitId,
                    lessonId,
                    levelId,
                    sectionId,
                    builder.build(), 1
                )
            }

        }
    }

}
