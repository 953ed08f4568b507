/*
 * Copies the dependencies MainActivity needs into its fields in one static call. These cover back
 * handling, startup, intent routing, result handling, navigation, repositories, tracking, speech
 * file use cases and the tab commands. The class keeps no state and cannot be instantiated.
 * injectMembers assigns each argument to the field of the same name and does no checks. No
 * argument is wrapped in a lazy handle, so every object already exists when the call is made and
 * is held by the activity from then on. The call needs every value at once, so adding a field
 * means adding a parameter and an assignment here.
 */
package com.cydelix.mobile.android.core.presentation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.core.repository.LanguageCombinationSource;
import app.core.repository.StatisticsSource;
import app.shared.mobile.android.core.domain.deeplink.DeepLinkResolver;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesCopier;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesDownloader;
import app.shared.mobile.android.core.domain.usecase.UserSessionUseCase;
import app.shared.mobile.android.core.util.device.DeviceSessionHandler;

import com.app.mobile.android.core.domain.tracking.ReminderEvents;
import com.app.mobile.android.core.domain.usecases.WarmUpUserDataUseCase;
import com.app.mobile.android.monitoring.performance.PerformanceTraceFactory;
import com.cydelix.mobile.android.core.common.tracking.Tracker;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.branchio.BranchTracker;
import com.cydelix.mobile.android.core.presentation.common.deeplink.Resolver;
import com.cydelix.mobile.android.core.presentation.common.routes.Route;
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.navigation.data.DataProvider;
import com.cydelix.mobile.android.core.presentation.profile.commands.ProfileCommand;
import com.cydelix.mobile.android.core.presentation.results.handlers.ActivityResultHandler;
import com.cydelix.mobile.android.core.presentation.review.commands.ReviewItemsListCommand;
import com.cydelix.mobile.android.core.presentation.routing.Navigator;
import com.cydelix.mobile.android.core.presentation.startup.StartupAction;

import dagger.android.DispatchingAndroidInjector;

import kotlin.Pair;

/**
 * Writes MainActivity's package-private fields, in their declaration order. It must stay in the
 * same package as MainActivity.
 */
public final class MainActivityMembersInjector {
    /**
     * Private, so the class is used only through its static method.
     */
    private MainActivityMembersInjector() {
    }

    /**
     * primaryResultHandler and secondaryResultHandler are both ActivityResultHandler, so passing
     * them in the wrong order compiles but swaps their roles. The other parameters each have a
     * distinct type, so a mix-up among them fails to compile.
     */
    public static void injectMembers(
            MainActivity instance,
            DispatchingAndroidInjector<Fragment> fragmentInjector,
            GoBackCommand backPressedHandler,
            StartupAction firstRunAction,
            Resolver<Intent, ?, Pair<Route, ApiUser>> intentRouter,
            ActivityResultHandler primaryResultHandler,
            ActivityResultHandler secondaryResultHandler,
            Navigator navigator,
            LanguageCombinationSource languageRepository,
            DataProvider dataProvider,
            DeviceSessionHandler sessionHandler,
            DeepLinkResolver deepLinkResolver,
            WarmUpUserDataUseCase cacheWarmer,
            Tracker analyticsTracker,
            SpeechRecognitionFilesDownloader speechFilesDownloader,
            SpeechRecognitionFilesCopier speechFilesCopier,
            HomeScreenCommand homeAction,
            CourseListCommand courseSelector,
            ReviewItemsListCommand reviewAction,
            ProfileCommand profileAction,
            StatisticsSource statisticsRepository,
            UserSessionUseCase userSessionUseCase,
            PerformanceTraceFactory performanceTraceFactory,
            BranchTracker branchMatchHandler,
            ReminderEvents reminderHandler) {
        instance.fragmentInjector = fragmentInjector;
        instance.backPressedHandler = backPressedHandler;
        instance.firstRunAction = firstRunAction;
        // intentRouter turns an Intent into a Route paired with an ApiUser. Its middle type
        // argument is a wildcard, so a resolver with any type there fits, as long as its input and
        // output types match.
        instance.intentRouter = intentRouter;
        // The two result handlers share a type, so only the argument order decides which field
        // gets which handler.
        instance.primaryResultHandler = primaryResultHandler;
        instance.secondaryResultHandler = secondaryResultHandler;
        instance.navigator = navigator;
        instance.languageRepository = languageRepository;
        instance.dataProvider = dataProvider;
        instance.sessionHandler = sessionHandler;
        instance.deepLinkResolver = deepLinkResolver;
        instance.cacheWarmer = cacheWarmer;
        instance.analyticsTracker = analyticsTracker;
        // The speech recognition downloader and copier are separate use cases, each held in its
        // own field.
        instance.speechFilesDownloader = speechFilesDownloader;
        instance.speechFilesCopier = speechFilesCopier;
        // The home, course list, review list and profile commands each have their own type and
        // field.
        instance.homeAction = homeAction;
        instance.courseSelector = courseSelector;
        instance.reviewAction = reviewAction;
        instance.profileAction = profileAction;
        // statisticsRepository is the StatisticsSource, kept apart from languageRepository above.
        instance.statisticsRepository = statisticsRepository;
        instance.userSessionUseCase = userSessionUseCase;
        instance.performanceTraceFactory = performanceTraceFactory;
        instance.branchMatchHandler = branchMatchHandler;
        // This is the last assignment, so the activity should not depend on any of these fields
        // until this call has returned.
        instance.reminderHandler = reminderHandler;
    }
}
