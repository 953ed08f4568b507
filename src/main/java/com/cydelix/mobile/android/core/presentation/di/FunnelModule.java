/*
 * Wires the new-user funnel into the app's injection graph. The constructor builds two memoized
 * providers that serve every graph passed to install. install then fills one main activity graph's
 * command slot, view model map and fragment map with lambdas. Those lambdas read the graph's
 * fields, such as pathManager, goBackCommand, viewModelFactory and activity, only when they run,
 * so those fields need values before the providers are first called, not before install. The
 * language selection view model moves on to the questionnaire by opening that screen through the
 * path manager.
 */
package com.cydelix.mobile.android.core.presentation.di;

import app.core.repository.LearnLanguagesRepositoryFactory;
import app.core.repository.LearnLanguagesSource;
import app.demo.lesson.StartDemoLessonCommand;
import app.demo.lesson.StartDemoLessonCommandImpl;
import app.demo.lesson.StartLessonPlayerCommandImpl;

import com.cydelix.mobile.android.core.domain.tracking.FunnelEvents;
import com.cydelix.mobile.android.core.domain.usecases.StoreLanguageCombinationUseCase;
import com.cydelix.mobile.android.core.presentation.funnel.screens.FunnelLanguageSelectionScreen;
import com.cydelix.mobile.android.core.presentation.funnel.screens.FunnelQuestionnaireScreen;
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelLanguageSelectionViewModel;
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelLanguageSelectionViewModelImpl;
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelQuestionnaireViewModelImpl;
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItemProvider;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import platform.kit.mobile.core.app.common.util.LocaleUtils;

/**
 * A new user's funnel: the onboarding opens the language selection, then the questionnaire, whose
 * end starts the tutorial or the demo lesson.
 */
final class FunnelModule {
    final Provider<LearnLanguagesSource> learnLanguagesSource;
    final Provider<FunnelEvents> funnelEvents;
    private final DaggerAppComponent component;

    FunnelModule(DaggerAppComponent component) {
        this.component = component;
        // DoubleCheck keeps one source for the life of this module; backend is looked up through
        // the method reference, so only when that source is first built.
        learnLanguagesSource = DoubleCheck.provider(LearnLanguagesRepositoryFactory.create(component.backend::get)::get);
        funnelEvents = DoubleCheck.provider(() -> new FunnelEvents(component.tracker.get()));
    }

    void install(DaggerAppComponent.MainActivityGraph graph) {
        // Each get yields a new command, and each run of that command opens a fresh language
        // selection screen.
        graph.displayOnboardingScreenCommand = () -> () -> graph.pathManager.get().openScreen(new FunnelLanguageSelectionScreen());
        // Not memoized: every questionnaire view model that is built gets its own demo lesson
        // command and its own lesson player command.
        Provider<StartDemoLessonCommand> startDemoLessonCommand = () -> new StartDemoLessonCommandImpl(
                component.getLanguageCombinationUseCase.get(), component.lessonRepository.get(), funnelEvents.get(),
                new StartLessonPlayerCommandImpl());

        graph.viewModels.put(FunnelLanguageSelectionViewModel.class, () -> new FunnelLanguageSelectionViewModelImpl(
                graph.goBackCommand.get(),
                component.getLocaleProvider(),
                LocaleUtils.INSTANCE,
                new LanguageDisplayItemProvider(learnLanguagesSource.get(), component.authRepository.get()),
                component.getLanguageCombinationUseCase.get(),
                new StoreLanguageCombinationUseCase(component.languageCombinationSource.get()),
                funnelEvents.get(),
                () -> graph.pathManager.get().openScreen(new FunnelQuestionnaireScreen())));
        // Keyed by the implementation class, unlike the entry above, so a lookup for this view
        // model must use FunnelQuestionnaireViewModelImpl.class.
        graph.viewModels.put(FunnelQuestionnaireViewModelImpl.class, () -> new FunnelQuestionnaireViewModelImpl(
                graph.activity,
                component.userSource.get(),
                component.getLanguageCombinationUseCase.get(),
                component.lessonRepository.get(),
                funnelEvents.get(),
                component.remoteConfig.get(),
                startDemoLessonCommand.get(),
                new StartLessonPlayerCommandImpl()));

        // The factory ignores the screen it is given and returns an injector that sets the
        // screen's viewModelFactory from the graph at the moment of injection.
        graph.fragments.put(FunnelLanguageSelectionScreen.class, () -> (AndroidInjector.Factory<FunnelLanguageSelectionScreen>) screen -> instance ->
                instance.viewModelFactory = graph.viewModelFactory.get());
        graph.fragments.put(FunnelQuestionnaireScreen.class, () -> (AndroidInjector.Factory<FunnelQuestionnaireScreen>) screen -> instance ->
                instance.viewModelFactory = graph.viewModelFactory.get());
    }
}
