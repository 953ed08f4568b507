package com.cydelix.mobile.android.core.presentation.di;

import app.core.domain.lesson.LessonCompletion;
import app.core.factories.SendReviewVocabularyUpdatesJob;
import app.core.factories.SendReviewVocabularyUpdatesJobScheduler;
import app.core.factories.WarmupReviewSessionsJob;
import app.core.factories.WarmupReviewSessionsJobScheduler;
import app.core.repository.ContentRepository;
import app.core.repository.ContentRepositoryFactory;
import app.core.repository.ReviewSessionRepositoryFactory;
import app.core.repository.ReviewSessionSource;
import app.data.content.local.LocalContentSource;
import app.data.content.remote.RemoteContentSource;
import app.data.progress.store.ReviewDao;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabularyItem;
import com.cydelix.mobile.android.core.data.entities.ReviewSession;
import com.cydelix.mobile.android.core.data.entities.vocabulary.VocabularyItem;
import com.cydelix.mobile.android.core.data.local.LocalStore;
import com.cydelix.mobile.android.core.domain.MediaDownloader;
import com.cydelix.mobile.android.core.domain.entities.adapters.TutorialAdapter;
import com.cydelix.mobile.android.core.domain.tracking.VocabularyReviewTrackingEvents;
import com.cydelix.mobile.android.core.domain.usecases.GetReviewCourseUseCase;
import com.cydelix.mobile.android.core.domain.usecases.GetReviewReviewSessionUseCase;
import com.cydelix.mobile.android.core.domain.usecases.GetUserAlphabetUseCase;
import com.cydelix.mobile.android.core.presentation.contentselection.screens.ReviewContentTypeSelectionScreen;
import com.cydelix.mobile.android.core.presentation.contentselection.viewmodels.ReviewContentTypeSelectionViewModel;
import com.cydelix.mobile.android.core.presentation.contentselection.viewmodels.ReviewContentTypeSelectionViewModelImpl;
import com.cydelix.mobile.android.core.presentation.reviewmanager.screens.ReviewManagerScreen;
import com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels.ReviewManagerViewModelImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Review of due vocabulary: the review sessions on the device, the answers kept for upload and the repository over the
 * backend's review API; the background jobs that download sessions ahead and upload the answers; the review tab's
 * screen and the choice of flashcards or writing, which starts the review in the lesson player.
 */
final class ReviewModule {
    final Provider<ReviewDao> reviewDao;
    final Provider<LocalStore> localStore;
    final Provider<ReviewSessionSource> reviewSessionSource;
    final Provider<GetReviewCourseUseCase> getReviewCourseUseCase;
    final Provider<ContentRepository> contentRepository;
    private final DaggerAppComponent component;

    ReviewModule(DaggerAppComponent component) {
        this.component = component;
        File directory = new File(component.application.getFilesDir(), "review");
        reviewDao = DoubleCheck.provider(() -> new ReviewDao(new File(directory, "updates.json")));
        localStore = DoubleCheck.provider(() -> new LocalStore(new File(directory, "sessions.json"), reviewDao.get()));
        // The review API is called as the learner logged in now, as the real one is with each request's session.
        reviewSessionSource = ReviewSessionRepositoryFactory.create(() -> component.backend.get().reviewSessionApi(
                component.authRepository.get().get().map(ApiAuth::getToken).blockingGet("")), localStore, localStore::get, reviewDao)::get;
        getReviewCourseUseCase = () -> new GetReviewCourseUseCase(component.coursesModule.courseRepository.get(),
                component.getLanguageCombinationUseCase.get(), reviewSessionSource.get());
        contentRepository = ContentRepositoryFactory.create(LocalContentSource::new, RemoteContentSource::new, localStore::get);
        component.jobs.put(SendReviewVocabularyUpdatesJobScheduler.TAG,
                () -> new SendReviewVocabularyUpdatesJob(getReviewCourseUseCase.get(), reviewSessionSource.get()));
        component.jobs.put(WarmupReviewSessionsJobScheduler.TAG, () -> new WarmupReviewSessionsJob(getReviewCourseUseCase.get()));
        component.lessonPlayerModule.lessonCompletions.get().subscribe(this::keepAnswers, error -> Timber.e(error, "Failed to keep review answers"));
    }

    void install(DaggerAppComponent.MainActivityGraph graph) {
        graph.reviewItemsListCommand = () -> () -> graph.pathManager.get().openScreen(ReviewManagerScreen.Companion.create(), true);
        graph.viewModels.put(ReviewManagerViewModelImpl.class, () -> new ReviewManagerViewModelImpl(getReviewCourseUseCase.get(),
                reviewSessionSource.get(), localStore.get(), component.statisticsSource.get(),
                statistics -> graph.pathManager.get().openScreen(ReviewContentTypeSelectionScreen.Companion.create(statistics))));
        graph.viewModels.put(ReviewContentTypeSelectionViewModel.class, () -> new ReviewContentTypeSelectionViewModelImpl(
                component.application,
                graph.goBackCommand.get(),
                new GetReviewReviewSessionUseCase(getReviewCourseUseCase.get(), reviewSessionSource.get()),
                new TutorialAdapter(localStore.get()),
                new MediaDownloader(component.backend.get()),
                new GetUserAlphabetUseCase(),
                new VocabularyReviewTrackingEvents(component.tracker.get()),
                // Nothing in the app plays all of a screen's sounds: there is nothing to reset.
                () -> { }));

        graph.fragments.put(ReviewManagerScreen.class, () -> (AndroidInjector.Factory<ReviewManagerScreen>) screen -> instance ->
                instance.viewModelFactory = graph.viewModelFactory.get());
        graph.fragments.put(ReviewContentTypeSelectionScreen.class, () -> (AndroidInjector.Factory<ReviewContentTypeSelectionScreen>) screen -> instance -> {
            instance.viewModelFactory = graph.viewModelFactory.get();
            instance.startLessonPlayerCommand = component.lessonPlayerModule.startLessonPlayerCommand.get();
        });
    }

    /** The answers of a review played to its end are kept for upload, and the upload is scheduled. */
    private void keepAnswers(LessonCompletion completion) {
        ReviewSession session = completion.getLessonId() == null ? null : localStore.get().session(completion.getLessonId());
        if (session == null) {
            return;
        }
        getReviewCourseUseCase.get().get().subscribeOn(Schedulers.io()).subscribe(course -> {
            List<VocabularyItem> items = new ArrayList<>();
            for (ApiUpdatedVocabularyItem item : completion.getResults().getItems()) {
                items.add(new VocabularyItem(item.getId(), course.getCourseId(), course.getFromLanguage(), course.getToLanguage(),
                        session.getReviewType(), item.getErrors()));
            }
            reviewDao.get().insert(items);
            new SendReviewVocabularyUpdatesJobScheduler().schedule();
        }, error -> Timber.e(error, "Failed to keep review answers"));
    }
}
