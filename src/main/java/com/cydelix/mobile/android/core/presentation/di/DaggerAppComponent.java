/*
 * Builds every dependency of the app as lazily created providers over one BaseApplication.
 * App-wide objects are wrapped in DoubleCheck, so each is made on its first get and reused after
 * that. The area modules are constructed last and read these fields when they need them. Each
 * MainActivity injection creates a new MainActivityGraph. Its constructor sets the activity's
 * commands and view model providers, lets every module install its own, and only then builds the
 * fragment injector. Receivers, jobs and the startup command are served only from the app-level
 * objects.
 */
package com.cydelix.mobile.android.core.presentation.di;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import app.common.time.TrackingSettings;
import app.core.application.AppContext;
import app.core.application.ContextFactory;
import app.core.factories.DeleteUnusedContentJob;
import app.core.factories.DeleteUnusedContentJobScheduler;
import app.core.factories.SendReviewVocabularyUpdatesJobScheduler;
import app.core.factories.SendUnsyncedCompletionsJobScheduler;
import app.core.factories.WarmupReviewSessionsJobScheduler;
import app.core.content.converter.LessonMapper;
import app.core.lesson.DeviceInfo;
import app.core.repository.AuthRepository;
import app.core.repository.AuthRepositoryImplFactory;
import app.core.repository.ClientConfigRepositoryFactory;
import app.core.repository.ClientConfigSource;
import app.core.repository.DefaultLanguageCombinationRepositoryFactory;
import app.core.repository.GooglePlayVerifier;
import app.core.repository.GooglePlayVerifierFactory;
import app.core.repository.LanguageCombinationSource;
import app.core.repository.LessonFinishSource;
import app.core.repository.LessonRepositoryProviderFactory;
import app.core.repository.StatisticsRepositoryFactoryImpl;
import app.core.repository.StatisticsSource;
import app.core.repository.UserRepositoryFactory;
import app.core.repository.UserSource;
import app.mobile.client.android.core.common.util.LessonContext;
import app.mobile.client.android.core.common.util.ProgressStore;
import app.data.cache.entity.CachedLesson;
import app.data.memory.LessonCache;
import app.reminders.CalendarProvider;
import app.reminders.LearningReminderStore;
import app.reminders.NotificationManagerWrapper;
import app.reminders.RescheduleRemindersCommand;
import app.shared.mobile.android.core.domain.deeplink.DeepLinkResolver;
import app.shared.mobile.android.core.domain.events.SessionEvent;
import app.shared.mobile.android.core.domain.events.SessionEventSubscriber;
import app.shared.mobile.android.core.domain.usecase.CachedContentCleaner;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesCopier;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesDownloader;
import app.shared.mobile.android.core.domain.usecase.UserSessionUseCase;
import app.shared.mobile.android.core.util.device.DeviceSessionHandler;
import app.ui.base.viewmodel.MapViewModelFactoryFactory;
import app.ui.base.viewmodel.ViewModelFactory;

import backend.InProcessBackend;

import com.app.mobile.android.core.domain.tracking.ReminderEvents;
import com.app.mobile.android.core.domain.usecases.WarmUpUserDataUseCase;
import com.app.mobile.android.monitoring.performance.PerformanceTraceFactory;
import com.cydelix.mobile.android.core.common.tracking.Tracker;
import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.local.JsonConverter;
import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.core.data.local.LanguageCombinationDataSource;
import com.cydelix.mobile.android.core.data.local.LessonLocalStore;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.domain.RemindersNotification;
import com.cydelix.mobile.android.core.domain.experiments.ExperimentEvents;
import com.cydelix.mobile.android.core.domain.receivers.LearningRemindersAlarmReceiver;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;
import com.cydelix.mobile.android.core.domain.utils.LearningRemindersAlarmScheduler;
import com.cydelix.mobile.android.core.presentation.AppStartTracker;
import com.cydelix.mobile.android.core.presentation.BaseApplication;
import com.cydelix.mobile.android.core.presentation.BaseApplicationMembersInjector;
import com.cydelix.mobile.android.core.presentation.ComponentInitializer;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.MainActivityMembersInjector;
import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommandImpl;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.alerts.NoReturnDisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.alerts.PathManager;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppDeprecatedScreenCommand;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppMustUpdateScreenCommand;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppShouldUpdateScreenCommand;
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment;
import com.cydelix.mobile.android.core.presentation.base.InfoScreen;
import com.cydelix.mobile.android.core.presentation.branchio.BranchIoLaunchPresenter;
import com.cydelix.mobile.android.core.presentation.common.deeplink.DeepLinkRouter;
import com.cydelix.mobile.android.core.presentation.common.deeplink.IsDeepLink;
import com.cydelix.mobile.android.core.presentation.common.usecases.ExecuteCommandWithLanguageCombinationUseCase;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSourceImpl;
import com.cydelix.mobile.android.core.presentation.courseoverview.commands.CourseOverviewListScreenCommand;
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.intro.commands.AutomaticDownloadExplanationScreenCommand;
import com.cydelix.mobile.android.core.presentation.languageconflict.ConflictScreenCommand;
import com.cydelix.mobile.android.core.presentation.languageconflict.ConflictScreenCommandImpl;
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonListScreenCommand;
import com.cydelix.mobile.android.core.presentation.login.AutoLoginUseCase;
import com.cydelix.mobile.android.core.presentation.login.ReloginUseCase;
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand;
import com.cydelix.mobile.android.core.presentation.login.commands.EmailConfirmationScreenCommand;
import com.cydelix.mobile.android.core.presentation.migration.Migrator;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.profile.commands.ProfileCommand;
import com.cydelix.mobile.android.core.presentation.purchase.commands.PurchaseCommand;
import com.cydelix.mobile.android.core.presentation.purchase.screens.PurchaseScreen;
import com.cydelix.mobile.android.core.presentation.rating.commands.RateAppScreenCommand;
import com.cydelix.mobile.android.core.presentation.registration.commands.DisplayRegistrationScreenCommand;
import com.cydelix.mobile.android.core.presentation.reminders.ReminderJobCreator;
import com.cydelix.mobile.android.core.presentation.results.handlers.ActivityResultHandler;
import com.cydelix.mobile.android.core.presentation.results.handlers.ScreenResultHandler;
import com.cydelix.mobile.android.core.presentation.review.commands.ReviewItemsListCommand;
import com.cydelix.mobile.android.core.presentation.routing.DefaultNavigator;
import com.cydelix.mobile.android.core.presentation.routing.Navigator;
import com.cydelix.mobile.android.core.presentation.settings.commands.AddEditReminderScreenCommand;
import com.cydelix.mobile.android.core.presentation.settings.commands.RemindersScreenCommand;
import com.cydelix.mobile.android.core.presentation.splashscreen.screens.SplashScreen;
import com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels.SplashViewModel;
import com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels.SplashViewModelFactory;
import com.cydelix.mobile.android.core.presentation.startup.OpenSplashAction;
import com.cydelix.mobile.android.fr.R;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.shared.mobile.android.common.base.commands.Command;

import platform.kit.mobile.core.app.data.usecase.PremiumUseCase;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import com.evernote.android.job.Job;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

/**
 * The app's dependency graph, written out by hand in the shape Dagger would generate: one instance
 * per app of what the app shares, and one activity graph per MainActivity for what belongs to the
 * screen (its path manager, commands, navigator and view models).
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Every provider below builds on this one application instance.
     */
    final BaseApplication application;
    /** Activities, receivers and background jobs of the app, by class or tag; the modules add theirs. */
    final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activities = new HashMap<>();
    /**
     * Receiver injectors by receiver class; only the reminder alarm receiver is added in this
     * class.
     */
    final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> receivers = new HashMap<>();
    /**
     * Job providers by job tag; each get makes a new job instance.
     */
    final Map<String, Provider<Job>> jobs = new HashMap<>();

    /**
     * The private preferences file "app", opened on first use; the rx wrapper below and
     * LessonContext both read this same instance.
     */
    final Provider<SharedPreferences> preferences;
    final Provider<RxSharedPreferences> rxPreferences;
    final Provider<InProcessBackend> backend;
    final Provider<Tracker> tracker;
    final Provider<TrackingSettings> trackingSettings;
    final Provider<PerformanceTraceFactory> performanceTraceFactory;
    /**
     * One subject shared by the application's members and by each activity's UserSessionUseCase,
     * so session events from either side go to the same subscribers.
     */
    final Provider<PublishSubject<SessionEvent>> sessionEvents;
    final Provider<AuthRepository> authRepository;
    final Provider<UserSource> userSource;
    final Provider<LanguageCombinationDataSource> languageCombinationDataSource;
    final Provider<LanguageCombinationSource> languageCombinationSource;
    final Provider<GetLanguageCombinationUseCase> getLanguageCombinationUseCase;
    final Provider<StatisticsSource> statisticsSource;
    final Provider<ClientConfigSource> clientConfigSource;
    final Provider<GooglePlayVerifier> googlePlayVerifier;
    final Provider<LessonLocalStore> lessonLocalStore;
    final Provider<LessonFinishSource> lessonRepository;
    final Provider<RemoteConfigSource> remoteConfig;
    /**
     * A stored counter that starts at 0 when no value has been saved.
     */
    final Provider<Preference<Long>> sessionCounter;
    final Provider<OnboardingEvents> onboardingEvents;
    final Provider<ReminderEvents> reminderEvents;
    final Provider<LearningReminderStore> reminderStore;
    final Provider<LearningRemindersAlarmScheduler> alarmScheduler;
    final Provider<BranchIoLaunchPresenter> branchTracker;
    final Provider<AutoLoginUseCase> autoLoginUseCase;
    final Provider<WarmUpUserDataUseCase> warmUpUserDataUseCase;
    final Provider<DispatchingAndroidInjector<Activity>> activityInjector;
    final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjector;
    final Provider<DispatchingAndroidInjector<Service>> serviceInjector;
    /**
     * Assigned at the end of the constructor, so they can use every provider above.
     */
    final RemindersModule remindersModule;
    final LessonPlayerModule lessonPlayerModule;
    final LibraryModule libraryModule;
    final AuthModule authModule;
    final FunnelModule funnelModule;
    final SettingsModule settingsModule;
    final CoursesModule coursesModule;
    final ReviewModule reviewModule;

    private DaggerAppComponent(BaseApplication application) {
        this.application = application;
        // Nothing in this constructor calls get, so no object is built until something asks for
        // it.
        preferences = DoubleCheck.provider(() -> application.getSharedPreferences("app", Context.MODE_PRIVATE));
        rxPreferences = DoubleCheck.provider(() -> RxSharedPreferences.create(preferences.get()));
        backend = DoubleCheck.provider(() -> new InProcessBackend(application));
        tracker = DoubleCheck.provider(() -> new Tracker(application));
        trackingSettings = DoubleCheck.provider(TrackingSettings::new);
        performanceTraceFactory = DoubleCheck.provider(PerformanceTraceFactory::new);
        sessionEvents = DoubleCheck.provider(PublishSubject::create);
        // The auth data is stored as JSON under "auth", with a new ApiAuth as the default while
        // nothing is stored.
        authRepository = DoubleCheck.provider(AuthRepositoryImplFactory.create(backend::get,
                () -> rxPreferences.get().getObject("auth", new ApiAuth(), new JsonConverter<>(ApiAuth::fromJson, ApiAuth::toJson)))::get);
        // The user is kept the same way under "user".
        userSource = DoubleCheck.provider(UserRepositoryFactory.create(backend::get,
                () -> rxPreferences.get().getObject("user", new ApiUser(), new JsonConverter<>(ApiUser::fromJson, ApiUser::toJson)))::get);
        // This single data source is both the LocaleProvider returned by getLocaleProvider and the
        // source passed twice to the repository factory below.
        languageCombinationDataSource = DoubleCheck.provider(() -> new LanguageCombinationDataSource(
                rxPreferences.get().getObject("language_combination", new ApiLanguageCombination(),
                        new JsonConverter<>(ApiLanguageCombination::fromJson, ApiLanguageCombination::toJson)),
                backend.get()));
        // The authRepository provider is passed directly here, while the other arguments are
        // adapted with `::get` or a lambda.
        languageCombinationSource = DoubleCheck.provider(DefaultLanguageCombinationRepositoryFactory.create(
                languageCombinationDataSource::get,
                () -> new LanguageCacheStore(rxPreferences.get().getStringSet("languages")),
                authRepository,
                languageCombinationDataSource::get)::get);
        getLanguageCombinationUseCase = DoubleCheck.provider(() -> new GetLanguageCombinationUseCase(languageCombinationSource.get()));
        statisticsSource = DoubleCheck.provider(StatisticsRepositoryFactoryImpl.create(backend::get)::get);
        clientConfigSource = DoubleCheck.provider(ClientConfigRepositoryFactory.create(backend::get)::get);
        googlePlayVerifier = DoubleCheck.provider(GooglePlayVerifierFactory.create(backend::get)::get);
        // Lesson files go into a "lessons" directory inside the app's private files directory.
        lessonLocalStore = DoubleCheck.provider(() -> new LessonLocalStore(new File(application.getFilesDir(), "lessons")));
        // The cache keys each lesson by CachedLesson::getKey, and being inside DoubleCheck, one
        // cache serves the whole app.
        lessonRepository = DoubleCheck.provider(LessonRepositoryProviderFactory.create(backend::get, backend::get, lessonLocalStore,
                () -> new LessonCache<String, CachedLesson>(CachedLesson::getKey), LessonMapper::new, trackingSettings)::get);
        // Uses the Firebase Remote Config singleton and reports experiment events through the
        // shared tracker.
        remoteConfig = DoubleCheck.provider(() -> new RemoteConfigSourceImpl(FirebaseRemoteConfig.getInstance(), new ExperimentEvents(tracker.get())));
        sessionCounter = DoubleCheck.provider(() -> rxPreferences.get().getLong("session_counter", 0L));
        onboardingEvents = DoubleCheck.provider(() -> new OnboardingEvents(tracker.get()));
        reminderEvents = DoubleCheck.provider(() -> new ReminderEvents(tracker.get()));
        // Reminders use their own preferences file, "reminders", separate from "app".
        reminderStore = DoubleCheck.provider(() -> new LearningReminderStore(application.getSharedPreferences("reminders", Context.MODE_PRIVATE)));
        alarmScheduler = DoubleCheck.provider(() -> new LearningRemindersAlarmScheduler(application, new CalendarProvider()));
        // progressStore() is called once, when the tracker is first built, so the version read
        // then is kept.
        branchTracker = DoubleCheck.provider(() -> new BranchIoLaunchPresenter(getLanguageCombinationUseCase.get(), authRepository.get(),
                progressStore(), new LessonContext(preferences.get()), tracker.get(), trackingSettings.get()));
        autoLoginUseCase = DoubleCheck.provider(() -> new AutoLoginUseCase(backend.get(), authRepository.get(), userSource.get()));
        warmUpUserDataUseCase = DoubleCheck.provider(() -> new WarmUpUserDataUseCase(authRepository.get(), userSource.get(),
                statisticsSource.get(), getLanguageCombinationUseCase.get()));

        // The constructor reference acts as the factory, so every MainActivity handed to the
        // injector gets a new MainActivityGraph.
        activities.put(MainActivity.class, () -> (AndroidInjector.Factory<MainActivity>) MainActivityGraph::new);
        // The second map, for injectors keyed by class name, is empty, so only the class-keyed
        // entries are used.
        activityInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(activities, Collections.emptyMap()));

        // The factory ignores its argument and returns injectReceiver, which fills each receiver
        // it is given.
        receivers.put(LearningRemindersAlarmReceiver.class,
                () -> (AndroidInjector.Factory<LearningRemindersAlarmReceiver>) receiver -> this::injectReceiver);
        broadcastReceiverInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(receivers, Collections.emptyMap()));
        // Both maps are empty, so no service can be injected through this injector.
        serviceInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
        // Each get makes a new job with its own cleaner.
        jobs.put(DeleteUnusedContentJobScheduler.TAG, () -> new DeleteUnusedContentJob(new CachedContentCleaner(application)));
        // Each area's module is made here, after the parts it builds on.
        remindersModule = new RemindersModule(this);
        // Must come before CoursesModule, whose constructor subscribes to
        // lessonPlayerModule.lessonCompletions.
        lessonPlayerModule = new LessonPlayerModule(this);
        libraryModule = new LibraryModule(this);
        authModule = new AuthModule(this);
        funnelModule = new FunnelModule(this);
        settingsModule = new SettingsModule(this);
        coursesModule = new CoursesModule(this);
        reviewModule = new ReviewModule(this);
    }

    /**
     * The builder's application() must be called before build(); otherwise null is passed into the
     * component.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseApplication application) {
        // Most arguments are lambdas, so each get makes a new object, while the injectors and
        // sessionEvents are the shared memoized ones.
        new BaseApplicationMembersInjector(
                serviceInjector,
                activityInjector,
                broadcastReceiverInjector,
                sessionEvents,
                () -> new SessionEventSubscriber(tracker.get()),
                () -> new ReminderJobCreator(jobs),
                () -> new AppStartTracker(tracker.get()),
                () -> new CachedContentCleaner(application),
                () -> new ComponentInitializer(getLocaleProvider())
        ).injectMembers(application);
    }

    @Override
    public Command startupCommand() {
        // Each call makes a new command, but with the shared reminder store and alarm scheduler.
        return new RescheduleRemindersCommand(reminderStore.get(), alarmScheduler.get());
    }

    @Override
    public AppContext appInitializer() {
        // Each call builds a new AppContext from the application.
        return ContextFactory.create(() -> application).get();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Not memoized; every call returns a new DeviceInfo.
        return new DeviceInfo();
    }

    @Override
    public LocaleProvider getLocaleProvider() {
        // Returns the shared language combination data source, which also serves as the locale
        // provider.
        return languageCombinationDataSource.get();
    }

    /**
     * Builds a ProgressStore from the app name and the installed version name, which is read at
     * the time of the call.
     */
    ProgressStore progressStore() {
        String version;
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version becomes empty; if versionName is null,
            // String.valueOf turns it into the text "null".
            version = "";
        }
        return new ProgressStore(application.getString(R.string.app_name), String.valueOf(version));
    }

    /**
     * Each receiver gets a new notification and a new manager wrapper, and shares the app's
     * scheduler and reminder events.
     */
    private void injectReceiver(LearningRemindersAlarmReceiver receiver) {
        receiver.reminderNotification = new RemindersNotification();
        receiver.remindersAlarmScheduler = alarmScheduler.get();
        receiver.notificationManagerWrapper = new NotificationManagerWrapper(application);
        receiver.reminderEvents = reminderEvents.get();
    }

    /**
     * Holds only the application; application() returns the same builder so the two calls can be
     * chained.
     */
    private static final class Builder implements AppComponent.Builder {
        private BaseApplication application;

        @Override
        public AppComponent.Builder application(BaseApplication application) {
            this.application = application;
            return this;
        }

        @Override
        public AppComponent build() {
            // Each build makes a separate component whose memoized objects are not shared with any
            // other component.
            return new DaggerAppComponent(application);
        }
    }

    /**
     * What one MainActivity and its screens share: its path manager, the commands that open
     * screens in it, the navigator and the view models of its screens.
     */
    final class MainActivityGraph implements AndroidInjector<MainActivity> {
        /**
         * The activity being injected; the path manager, launchers and Play Store command are all
         * built on it.
         */
        final MainActivity activity;
        /**
         * These fields are not final because the modules replace or fill some of them during
         * install; a get on one that is still unassigned throws a NullPointerException.
         */
        Provider<PathManager> pathManager;
        Provider<GoBackCommand> goBackCommand;
        Provider<DisplayAlertCommand> displayAlertCommand;
        Provider<ConflictScreenCommand> conflictScreenCommand;
        Provider<HomeScreenCommand> homeScreenCommand;
        Provider<ProfileCommand> profileCommand;
        Provider<ReviewItemsListCommand> reviewItemsListCommand;
        Provider<CourseListCommand> courseListCommand;
        Provider<LessonListScreenCommand> lessonListScreenCommand;
        Provider<DisplayWelcomeScreenCommand> displayWelcomeScreenCommand;
        Provider<DisplayOnboardingScreenCommand> displayOnboardingScreenCommand;
        Provider<DisplayLoginScreenCommand> displayLoginScreenCommand;
        Provider<DisplayRegistrationScreenCommand> displayRegistrationScreenCommand;
        Provider<EmailConfirmationScreenCommand> emailConfirmationScreenCommand;
        Provider<RateAppScreenCommand> rateAppScreenCommand;
        Provider<PurchaseCommand> purchaseCommand;
        Provider<NoReturnDisplayAlertCommand> displayAndroidSettingsPageCommand;
        Provider<AddEditReminderScreenCommand> addEditReminderScreenCommand;
        Provider<RemindersScreenCommand> remindersScreenCommand;
        Provider<Navigator> navigator;
        Provider<DeepLinkRouter> deepLinkRouter;
        Provider<ViewModelFactory<Object>> viewModelFactory;
        Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
        Provider<ActivityResultHandler> secondaryResultHandler;
        /** The view models of the activity's screens and the injectors of its fragments; the modules add theirs. */
        final Map<Class<?>, Provider<Object>> viewModels = new HashMap<>();
        /**
         * Fragment injector factories by fragment class; this map is complete only after every
         * module's install has run.
         */
        final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragments = new HashMap<>();

        MainActivityGraph(MainActivity activity) {
            this.activity = activity;
            // The path manager is the only object memoized per activity here, so every command of
            // this activity works on the same one.
            pathManager = DoubleCheck.provider(() -> new PathManager(activity));
            // Not memoized: each get makes a new command over the shared path manager.
            goBackCommand = () -> new GoBackCommand(pathManager.get());
            displayAlertCommand = () -> new DisplayAlertCommandImpl(pathManager.get());
            conflictScreenCommand = () -> new ConflictScreenCommandImpl(pathManager.get());
            // The home screen is an InfoScreen with a title, a message and an action id, opened
            // with the true flag like the welcome screen.
            homeScreenCommand = () -> () -> pathManager.get().openScreen(
                    InfoScreen.create(new InfoScreen(), R.string.home_title, R.string.home_message, R.id.action_home), true);
            displayWelcomeScreenCommand = () -> () -> pathManager.get().openScreen(WelcomeScreen.create(), true);
            // The params are ignored, and a new purchase screen is opened each time.
            purchaseCommand = () -> params -> pathManager.get().openScreen(PurchaseScreen.create());
            deepLinkRouter = () -> new DeepLinkRouter(userSource.get(), getLanguageCombinationUseCase.get());
            // Each get makes a new navigator and reads the command fields at that moment. Because
            // courseListCommand and the login commands are assigned only by the modules' install,
            // this get works only after the constructor has finished.
            navigator = () -> new DefaultNavigator(activity, sessionCounter.get(),
                    displayWelcomeScreenCommand.get(), displayRegistrationScreenCommand.get(), displayLoginScreenCommand.get(),
                    homeScreenCommand.get(), purchaseCommand.get(), rateAppScreenCommand.get(),
                    (AutomaticDownloadExplanationScreenCommand) () -> pathManager.get().openScreen(InfoScreen.create(
                            new InfoScreen(), R.string.automatic_download_title, R.string.automatic_download_message)),
                    emailConfirmationScreenCommand.get(), courseListCommand.get(),
                    (CourseOverviewListScreenCommand) () -> pathManager.get().openScreen(InfoScreen.create(
                            new InfoScreen(), R.string.course_overview_title, R.string.course_overview_message)),
                    lessonListScreenCommand.get(),
                    new ExecuteCommandWithLanguageCombinationUseCase(getLanguageCombinationUseCase.get(), conflictScreenCommand.get()),
                    reviewItemsListCommand.get(), remoteConfig.get(), onboardingEvents.get(), displayOnboardingScreenCommand.get());

            // The registration, login and onboarding commands are wrapped in lambdas so their
            // fields are read when used, after the modules have assigned them; the welcome command
            // and navigator are already set, so their providers are passed directly.
            viewModels.put(SplashViewModel.class, SplashViewModelFactory.create(
                    () -> new Migrator(rxPreferences.get().getInteger("data_version", 0)),
                    backend::get,
                    languageCombinationDataSource::get,
                    WarmupReviewSessionsJobScheduler::new,
                    sessionCounter,
                    remoteConfig,
                    clientConfigSource,
                    () -> () -> pathManager.get().openScreen(InfoScreen.create(
                            new InfoScreen(), R.string.update_must_title, R.string.update_must_message), true),
                    () -> () -> pathManager.get().openScreen(InfoScreen.create(
                            new InfoScreen(), R.string.update_should_title, R.string.update_should_message), true),
                    () -> () -> pathManager.get().openScreen(InfoScreen.create(
                            new InfoScreen(), R.string.update_deprecated_title, R.string.update_deprecated_message), true),
                    () -> new ReloginUseCase(authRepository.get(), autoLoginUseCase.get()),
                    autoLoginUseCase,
                    deepLinkRouter::get,
                    displayWelcomeScreenCommand,
                    () -> displayRegistrationScreenCommand.get(),
                    () -> displayLoginScreenCommand.get(),
                    navigator,
                    SendReviewVocabularyUpdatesJobScheduler::new,
                    SendUnsyncedCompletionsJobScheduler::new,
                    DeleteUnusedContentJobScheduler::new,
                    warmUpUserDataUseCase,
                    () -> activity,
                    () -> displayOnboardingScreenCommand.get(),
                    onboardingEvents,
                    () -> new IsDeepLink("register"),
                    () -> new IsDeepLink("login"),
                    performanceTraceFactory)::get);
            // The supplier returns the live map, so view models added later by the modules are
            // included; each get makes a new factory.
            viewModelFactory = MapViewModelFactoryFactory.<Object>create(() -> viewModels)::get;

            // The splash screen needs only the view model factory, so it uses the generic
            // injectScreen.
            fragments.put(SplashScreen.class, () -> (AndroidInjector.Factory<DataBindingBaseFragment<?, ?>>) screen -> this::injectScreen);
            fragments.put(WelcomeScreen.class, () -> (AndroidInjector.Factory<WelcomeScreen>) screen -> this::injectWelcome);
            fragments.put(PurchaseScreen.class, () -> (AndroidInjector.Factory<PurchaseScreen>) screen -> this::injectPurchase);
            // Each area's module installs its screens here, replacing the commands it provides.
            remindersModule.install(this);
            // The install order decides which module's command wins when two modules set the same
            // field.
            authModule.install(this);
            funnelModule.install(this);
            settingsModule.install(this);
            coursesModule.install(this);
            reviewModule.install(this);
            // Built last, after every module has added its fragments; being lazy, it reads the map
            // only at its first get.
            fragmentInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(fragments, Collections.emptyMap()));
        }

        @Override
        public void inject(MainActivity instance) {
            // Each activity gets new helpers here, while OpenSplashAction and ScreenResultHandler
            // share this graph's single path manager.
            MainActivityMembersInjector.injectMembers(instance,
                    fragmentInjector.get(),
                    goBackCommand.get(),
                    new OpenSplashAction(pathManager.get()),
                    deepLinkRouter.get(),
                    new ScreenResultHandler(pathManager.get()),
                    secondaryResultHandler.get(),
                    navigator.get(),
                    languageCombinationSource.get(),
                    new com.cydelix.mobile.android.core.presentation.navigation.data.DataProvider(),
                    new DeviceSessionHandler(),
                    new DeepLinkResolver(application),
                    warmUpUserDataUseCase.get(),
                    tracker.get(),
                    new SpeechRecognitionFilesDownloader(application, backend.get(), getLanguageCombinationUseCase.get()),
                    new SpeechRecognitionFilesCopier(application),
                    homeScreenCommand.get(),
                    courseListCommand.get(),
                    reviewItemsListCommand.get(),
                    profileCommand.get(),
                    statisticsSource.get(),
                    new UserSessionUseCase(authRepository.get(), sessionEvents.get()),
                    performanceTraceFactory.get(),
                    branchTracker.get(),
                    reminderEvents.get());
        }

        /**
         * Sets only the view model factory; any other field of the screen is left untouched.
         */
        private void injectScreen(DataBindingBaseFragment<?, ?> screen) {
            screen.viewModelFactory = viewModelFactory.get();
        }

        /**
         * Reads both commands when the screen is injected, so the welcome screen keeps the
         * commands that were current then.
         */
        private void injectWelcome(WelcomeScreen screen) {
            screen.displayOnboardingScreenCommand = displayOnboardingScreenCommand.get();
            screen.displayLoginScreenCommand = displayLoginScreenCommand.get();
        }

        /**
         * Each purchase screen gets its own PremiumUseCase over the shared auth repository and
         * Play verifier.
         */
        private void injectPurchase(PurchaseScreen screen) {
            screen.premiumUseCase = new PremiumUseCase(authRepository.get(), googlePlayVerifier.get());
        }
    }
}
