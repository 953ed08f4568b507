/*
 * Builds the course content side of the graph. The constructor creates lazily built, memoized
 * app-wide stores and loaders, and subscribes to the lesson player's completions so that finished
 * lessons are recorded. install runs once per MainActivityGraph. It sets the commands that open
 * the course list and a course's lesson list, and adds the view models and fragment injectors of
 * those two screens. Lessons are started through a LessonStarter whose navigator opens the
 * purchase screen.
 */
package com.cydelix.mobile.android.core.presentation.di;

import android.graphics.BitmapFactory;

import app.core.repository.CurrentLessonStore;
import app.core.repository.CurrentLessonStoreFactory;
import app.course.content.CourseRepository;
import app.course.realm.LearnLanguageStore;
import app.demo.lesson.StartLessonPlayerCommandImpl;
import app.imageloader.DefaultImageLoaderFactory;
import app.imageloader.ImageLoaderFactory;
import app.ui.base.host.FragmentActivityHost;

import com.cydelix.mobile.android.core.data.entities.CurrentLesson;
import com.cydelix.mobile.android.core.data.local.JsonConverter;
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenNavigator;
import com.cydelix.mobile.android.core.presentation.course.screens.CourseListScreen;
import com.cydelix.mobile.android.core.presentation.course.tracking.CourseListEvents;
import com.cydelix.mobile.android.core.presentation.course.viewmodels.CourseListViewModel;
import com.cydelix.mobile.android.core.presentation.course.viewmodels.CourseListViewModelImpl;
import com.cydelix.mobile.android.core.presentation.lessonlist.screens.LessonListScreen;
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListViewModel;
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListViewModelImpl;
import com.cydelix.mobile.android.core.presentation.lessons.LessonFinisher;
import com.cydelix.mobile.android.core.presentation.lessons.LessonStarter;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import shared.mobile.core.lib.common.domain.download.LessonDownloader;

/**
 * The courses: the course content and its local store, lesson downloads, the current lesson, images,
 * and the course list and lesson list screens with the commands that open them.
 */
final class CoursesModule {
    /**
     * Memoized per module, and the component makes only one module, so every activity shares
     * these.
     */
    final Provider<LearnLanguageStore> learnLanguageStore;
    final Provider<CourseRepository> courseRepository;
    final Provider<LessonDownloader> lessonDownloader;
    final Provider<CurrentLessonStore> currentLessonStore;
    final Provider<ImageLoaderFactory> imageLoaderFactory;
    /**
     * Kept so the lazy providers can read the component's shared repositories on first use.
     */
    private final DaggerAppComponent component;

    CoursesModule(DaggerAppComponent component) {
        this.component = component;
        // The same store instance is passed to the course repository, so both work on one copy.
        learnLanguageStore = DoubleCheck.provider(LearnLanguageStore::new);
        courseRepository = DoubleCheck.provider(() -> new CourseRepository(component.backend.get(), component.authRepository.get(),
                component.getLanguageCombinationUseCase.get(), learnLanguageStore.get(), component.trackingSettings.get()));
        lessonDownloader = DoubleCheck.provider(() -> new LessonDownloader(component.backend.get(), component.lessonLocalStore.get(),
                component.backend.get()));
        // The current lesson is kept as JSON under "current_lesson" in the app's preferences, and
        // a new CurrentLesson is used while nothing is stored there.
        currentLessonStore = DoubleCheck.provider(CurrentLessonStoreFactory.create(() -> component.rxPreferences.get().getObject(
                "current_lesson", new CurrentLesson(), new JsonConverter<>(CurrentLesson::fromJson, CurrentLesson::toJson)))::get);
        // Cached image files are decoded with BitmapFactory, which returns null for a file it
        // cannot decode.
        imageLoaderFactory = DoubleCheck.provider(() -> new DefaultImageLoaderFactory(component.application, component.backend.get(),
                file -> BitmapFactory.decodeFile(file.getPath())));
        // The lesson player's end page publishes each completed lesson: the one started here is recorded as finished.
        Provider<LessonFinisher> lessonFinisher = DoubleCheck.provider(() -> new LessonFinisher(component.authRepository.get(),
                currentLessonStore.get(), component.getLanguageCombinationUseCase.get(), component.lessonRepository.get()));
        // This subscription is made while the component is being built, so the lesson player
        // module must already exist; the finisher itself is created only when the first completion
        // arrives.
        component.lessonPlayerModule.lessonCompletions.get().subscribe(completion -> lessonFinisher.get().accept(completion));
    }

    void install(DaggerAppComponent.MainActivityGraph graph) {
        // Every request, whatever its params, opens the purchase screen through the command
        // current at that moment.
        ScreenNavigator navigator = params -> graph.purchaseCommand.get().show(params);
        // Not memoized: each get makes a new starter, and its host is taken from the path
        // manager's current screen only when the inner supplier is called.
        Provider<LessonStarter> lessonStarter = () -> new LessonStarter(component.lessonRepository.get(), currentLessonStore.get(),
                navigator, new StartLessonPlayerCommandImpl(), () -> new FragmentActivityHost(graph.pathManager.get().getCurrentScreen()));
        // The request is ignored; each run opens a new course list screen.
        graph.courseListCommand = () -> request -> graph.pathManager.get().openScreen(CourseListScreen.Companion.create(), true);
        // Only the request's course id is used, and it selects which lesson list is shown.
        graph.lessonListScreenCommand = () -> request -> graph.pathManager.get().openScreen(
                LessonListScreen.Companion.create(request.getCourseId()));

        // Each get builds a new view model; this reads graph.lessonListScreenCommand, which is
        // assigned just above.
        graph.viewModels.put(CourseListViewModel.class, () -> new CourseListViewModelImpl(courseRepository.get(),
                lessonDownloader.get(), currentLessonStore.get(), new CourseListEvents(component.tracker.get()), lessonStarter.get(),
                navigator, graph.lessonListScreenCommand.get()));
        graph.viewModels.put(LessonListViewModel.class, () -> new LessonListViewModelImpl(component.application,
                courseRepository.get(), lessonDownloader.get(), lessonStarter.get(), graph.goBackCommand.get(), imageLoaderFactory.get()));

        graph.fragments.put(CourseListScreen.class, () -> (AndroidInjector.Factory<CourseListScreen>) screen -> instance ->
                instance.viewModelFactory = graph.viewModelFactory.get());
        // The lesson list fragment receives the shared image loader factory together with the view
        // model factory.
        graph.fragments.put(LessonListScreen.class, () -> (AndroidInjector.Factory<LessonListScreen>) screen -> instance -> {
            instance.viewModelFactory = graph.viewModelFactory.get();
            instance.imageLoaderFactory = imageLoaderFactory.get();
        });
    }
}
