package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.lesson.LessonPlayerSource
import app.core.repository.LessonFinishSource
import app.core.repository.UserSource
import app.demo.lesson.LessonPlayerArgs
import app.demo.lesson.StartDemoLessonCommand
import app.demo.lesson.StartDemoLessonPlayerCommandArgs
import app.demo.lesson.StartLessonPlayerCommand
import app.mobile.client.android.core.domain.model.LessonItem
import app.ui.base.host.ActivityHost
import app.ui.ids.recycler.adapter.ItemClickListener
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.data.entities.Proficiency
import com.cydelix.mobile.android.core.domain.tracking.FunnelEvents
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource
import com.shared.mobile.android.common.base.commands.Command
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

/**
 * The questionnaire of a new user's funnel, one page at a time: five questions (goal, promotion,
 * fun, entertainment, family/travel), each answer tracked, then the user's name. With the name saved
 * the header greets the user and the first lesson starts: the tutorial lesson when the remote flag
 * "new_product_tour" is on, else the easy demo lesson.
 */
class FunnelQuestionnaireViewModelImpl internal constructor(
    internal val context: Context,
    private val userSource: UserSource,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val tutorialRepository: LessonFinishSource,
    private val funnelEvents: FunnelEvents,
    internal val remoteVariableProvider: RemoteConfigSource,
    internal val startLiteDemoLessonPlayerCommand: StartDemoLessonCommand,
    private val startLessonPlayerCommand: StartLessonPlayerCommand
) : FunnelQuestionnaireView {

    /** The index of the page shown: the questions 0 to 4, then [NAME_PAGE]. */
    val page = ObservableInt(0)
    private val loadingVisibility = ObservableInt(View.GONE)
    private val backButtonVisibility = ObservableInt(View.INVISIBLE)
    private val nextButtonVisibility = ObservableInt(View.GONE)
    private val name = ObservableField("")
    private val personalizedTitle = ObservableField("")
    private val itemClickListener = AnswerClickListener(this)
    private val disposables = CompositeDisposable()

    /** The learn language of the saved language combination. */
    internal var languageCode: String? = null
    internal var activityHost: ActivityHost? = null
    /** The level the goal asks for; its answers are the proficiencies in their order. */
    private var proficiency = Proficiency.EASY
    /** The loaded tutorial lesson, until it is started. */
    private var tutorial: LessonItem? = null

    internal lateinit var loadCompleteLessonCommand: LoadCompleteLessonCommand

    internal val nextPageIndexTask = object : Command {
        override fun execute() = showPage(page.get() + 1)
    }

    internal val previousPageIndexTask = object : Command {
        override fun execute() {
            if (page.get() > 0) showPage(page.get() - 1)
        }
    }

    /** Loads the tutorial lesson of the languages at the chosen proficiency; it starts once loaded. Failing, the easy demo lesson starts. */
    internal val loadTutorialTask = object : Command {
        override fun execute() {
            disposables += getLanguageCombinationUseCase.get()
                .flatMap { combination ->
                    tutorialRepository.getTutorial(combination.nativeLanguage, combination.learnLanguage, proficiency)
                        .map { it to combination }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (lesson, combination) ->
                    tutorial = lesson
                    LoadTutorialAction(this@FunnelQuestionnaireViewModelImpl, lesson, -1, combination.learnLanguage, 0, 0, 0, 0)
                        .loadTutorial(combination)
                }, EasyDifficultyFallback(this@FunnelQuestionnaireViewModelImpl)::handleError)
        }
    }

    /** Starts the loaded tutorial lesson, once; before it is loaded there is nothing to start. */
    internal val startTutorialLessonCommand = object : Command {
        override fun execute() {
            val lesson = tutorial ?: return
            tutorial = null
            startLessonPlayerCommand.execute(LessonPlayerArgs.builder().lesson(lesson).callingContext(activityHost!!)
                .source(LessonPlayerSource.DEMO).build())
        }
    }

    internal val startEasyDemoLessonCommand = object : Command {
        override fun execute() = startLiteDemoLessonPlayerCommand.execute(StartDemoLessonPlayerCommandArgs(activityHost!!, Proficiency.EASY))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadLanguage() {
        disposables += getLanguageCombinationUseCase.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ languageCode = it.learnLanguage }, LogFunnelErrorHandler::logError)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() = disposables.clear()

    fun showPage(index: Int) {
        page.set(index)
        backButtonVisibility.set(if (index > 0) View.VISIBLE else View.INVISIBLE)
        nextButtonVisibility.set(if (index == NAME_PAGE) View.VISIBLE else View.GONE)
    }

    fun pickedGoal(answer: Int) {
        proficiency = Proficiency.values()[answer]
        picked("goal", answer)
    }

    fun pickedPromotion(answer: Int) = picked("promotion", answer)

    fun pickedFunny(answer: Int) = picked("fun", answer)

    fun pickedEntertaining(answer: Int) = picked("entertainment", answer)

    fun pickedFamilyTravel(answer: Int) = picked("family_travel", answer)

    private fun picked(question: String, answer: Int) {
        funnelEvents.answerPicked(question, answer)
        nextPageIndexTask.execute()
    }

    /** Saves the typed name (a blank one is refused), greets the user with it and starts the first lesson from [host]. */
    override fun navigateTo(host: ActivityHost) {
        activityHost = host
        disposables += userSource.current()
            .toSingle(ApiUser())
            .map { it.copy(name = name.get().orEmpty().trim()) }
            .filter(HasNameFilter)
            .flatMap { user -> userSource.saveUser(user).andThen(Maybe.just(user)) }
            .map(PersonalizedHeaderMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                personalizedTitle.set(it)
                setLoading(true)
                NavigateAfterSetupAction(this).navigate()
            }, LogUserErrorHandler::logError)
    }

    /** Back from the lesson player. */
    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == StartLessonPlayerCommand.REQUEST_CODE) showContent()
    }

    override fun setLoading(loading: Boolean) = loadingVisibility.set(if (loading) View.VISIBLE else View.GONE)

    override fun showContent() = setLoading(false)

    override fun showError() = setLoading(false)

    override fun hasLanguageSelected() = languageCode != null

    override fun getLoadingVisibility() = loadingVisibility

    override fun getBackButtonVisibility() = backButtonVisibility

    override fun getNextButtonVisibility() = nextButtonVisibility

    override fun getName() = name

    override fun getPersonalizedTitle() = personalizedTitle

    override fun getItemClickListener(): ItemClickListener<View> = itemClickListener

    companion object {
        const val NAME_PAGE = 5
    }
}
