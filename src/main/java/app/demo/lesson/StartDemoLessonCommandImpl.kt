/*
 * Loads a demo lesson for the user's language pair, records a lesson-start funnel event and opens
 * the lesson player with it. The language combination is fetched first, then the tutorial at the
 * requested proficiency, with the EASY tutorial as a fallback if that source errors. Loading runs
 * on the IO scheduler and the result is handled on the main thread; failures are only logged by
 * DemoLessonStartErrorLogger.
 */
package app.demo.lesson

import android.annotation.SuppressLint
import app.core.lesson.LessonPlayerSource
import app.core.repository.LessonFinishSource
import com.cydelix.mobile.android.core.data.entities.Proficiency
import com.cydelix.mobile.android.core.domain.tracking.FunnelEvents
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialItemCounter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class StartDemoLessonCommandImpl(
  private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
  private val tutorialRepository: LessonFinishSource,
  private val funnelEvents: FunnelEvents,
  private val startLessonPlayerCommand: StartLessonPlayerCommand
) : StartDemoLessonCommand {

  /**
   * The returned Disposable is discarded, so the chain runs until it completes or fails.
   */
  @SuppressLint("CheckResult")
  override fun execute(args: StartDemoLessonPlayerCommandArgs) {
    getLanguageCombinationUseCase.get()
      .flatMap { languageCombination ->
        val nativeLanguageCode = languageCombination.nativeLanguage
        val learningLanguageCode = languageCombination.learnLanguage
        val primaryLessonSource = tutorialRepository.getTutorial(
          nativeLanguageCode,
          learningLanguageCode,
          args.proficiency
        )
        val fallbackLessonSource = tutorialRepository.getTutorial(
          nativeLanguageCode,
          learningLanguageCode,
          Proficiency.EASY
        )
        // Both sources are built up front, but the fallback is used only if the primary one fails;
        // the pair carries the learning language code to the subscriber.
        primaryLessonSource.onErrorResumeNext(fallbackLessonSource)
          .map { it to learningLanguageCode }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        val (lesson, learningLanguageCode) = it

        // Any proficiency other than EASY is reported as advanced, both to the funnel and to the
        // player.
        val level = if (args.proficiency == Proficiency.EASY) "beginner" else "advanced"
        // The counter is told whether the learning language code equals RUS.
        val lessonCounters = TutorialItemCounter(lesson.items, "RUS" == learningLanguageCode)
        funnelEvents.lessonStarted(
          level,
          lessonCounters.count(),
          lesson.items.size,
          1
        )
        val playerArgsBuilder = LessonPlayerArgs.builder()
        playerArgsBuilder.lesson(lesson)
        playerArgsBuilder.callingContext(args.callingContext)
        playerArgsBuilder.source(LessonPlayerSource.DEMO)
        playerArgsBuilder.title(lesson.title)
        playerArgsBuilder.level(level)
        val playerArgs = playerArgsBuilder.build()
        startLessonPlayerCommand.execute(playerArgs)
      }, DemoLessonStartErrorLogger)
  }
}
