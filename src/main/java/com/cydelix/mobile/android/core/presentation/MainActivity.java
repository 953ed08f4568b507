/*
 * Hosts the main screen: a bottom navigation bar whose home, courses, review and profile items
 * start commands, plus a badge on the third item that shows the number of items for review.
 * onCreate injects dependencies, binds views and starts background setup. If the launch intent
 * resolves to a deep link that can be started, the activity hands off to it and finishes before
 * navigation or subscriptions are set up. onStart opens a Branch session, whose result goes into
 * an AsyncSubject that getBranchParams reads, and subscribes to statistics. onStop clears the
 * CompositeDisposable that onCreate creates and that onStart and onNewIntent feed.
 */
package com.cydelix.mobile.android.core.presentation;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.integrations.android.monitoring.MonitoringSetup;
import com.cydelix.mobile.android.performance.trace.PerformanceTrace;
import com.app.mobile.android.monitoring.performance.PerformanceTraceFactory;
import app.ui.base.BaseActivity;
import app.shared.mobile.android.core.util.device.DeviceOrientation;
import app.shared.mobile.android.core.util.device.DeviceSessionHandler;
import com.app.mobile.android.core.domain.tracking.ReminderEvents;
import app.core.repository.LanguageCombinationSource;
import app.core.repository.StatisticsSource;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesCopier;
import app.shared.mobile.android.core.domain.usecase.SpeechRecognitionFilesDownloader;
import app.shared.mobile.android.core.domain.usecase.UserSessionUseCase;
import com.app.mobile.android.core.domain.usecases.WarmUpUserDataUseCase;
import app.reminders.ReminderAlarmsKt;
import app.course.content.LearningReminder;
import app.shared.mobile.android.core.domain.deeplink.DeepLinkResolver;

import com.cydelix.mobile.android.core.common.tracking.Tracker;
import com.cydelix.mobile.android.core.common.tracking.models.UserProperties;
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.presentation.base.viewmodels.UseCaseSubscriber;
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.navigation.data.DataProvider;
import com.cydelix.mobile.android.core.presentation.common.deeplink.RouteResolver;
import com.cydelix.mobile.android.core.presentation.common.deeplink.Resolver;
import com.cydelix.mobile.android.core.presentation.common.routes.Route;
import com.cydelix.mobile.android.core.presentation.profile.commands.ProfileCommand;
import com.cydelix.mobile.android.core.presentation.results.handlers.ActivityResultHandler;
import com.cydelix.mobile.android.core.presentation.review.commands.ReviewItemsListCommand;
import com.cydelix.mobile.android.core.presentation.startup.StartupAction;
import com.cydelix.mobile.android.core.presentation.routing.Navigator;
import com.cydelix.mobile.android.core.presentation.branchio.BranchTracker;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import io.branch.referral.Branch;

import kotlin.Pair;

import timber.log.Timber;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements HasSupportFragmentInjector, MainActivitySplashScreenWrapper {

    DispatchingAndroidInjector<Fragment> fragmentInjector;
    GoBackCommand backPressedHandler;
    /**
     * Set by ButterKnife.bind in onCreate through MainActivity_ViewBinding, and null before that
     * call.
     */
    BottomNavigationView bottomNavigationView;
    StartupAction firstRunAction;
    Resolver<Intent, ?, Pair<Route, ApiUser>> intentRouter;
    ActivityResultHandler primaryResultHandler;
    ActivityResultHandler secondaryResultHandler;
    Navigator navigator;
    LanguageCombinationSource languageRepository;
    DataProvider dataProvider;
    DeviceSessionHandler sessionHandler;
    DeepLinkResolver deepLinkResolver;
    WarmUpUserDataUseCase cacheWarmer;
    Tracker analyticsTracker;
    SpeechRecognitionFilesDownloader speechFilesDownloader;
    SpeechRecognitionFilesCopier speechFilesCopier;
    HomeScreenCommand homeAction;
    CourseListCommand courseSelector;
    ReviewItemsListCommand reviewAction;
    ProfileCommand profileAction;
    StatisticsSource statisticsRepository;
    UserSessionUseCase userSessionUseCase;
    PerformanceTraceFactory performanceTraceFactory;
    BranchTracker branchMatchHandler;
    ReminderEvents reminderHandler;
    /**
     * Created in onCreate after the deep-link check. onStop clears it, which disposes what it
     * holds but still lets onStart add new subscriptions on the next start.
     */
    CompositeDisposable disposables;

    private TextView badgeTextView;
    /**
     * Set through markInitialLoadDone; onCreate runs firstRunAction only while this is still false
     * and there is no saved state.
     */
    private boolean initialLoadDone = false;
    /**
     * An AsyncSubject hands out only its last value, and only after completion, so it holds at
     * most the params of the first successful Branch session.
     */
    private AsyncSubject<JSONObject> branchParamsSubject = AsyncSubject.create();

    private void addBadgeView() {
        // Relies on the material library's view layout: the menu view is the bottom bar's first
        // child, and the item at index 2, the third tab, receives the badge.
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        FrameLayout itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);

        // add the badge view
        View badgeView = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_bar_badge_view,
                itemView,
                false);
        // The badge is inflated without attaching, so it takes layout params from itemView, and is
        // then added here; badgeTextView is what updateBadgeCount later shows, hides and fills.
        itemView.addView(badgeView);

        badgeTextView = badgeView.findViewById(R.id.bottom_navigation_bar_badge_number_of_items);
    }

    final void copySpeechRecognitionFiles() {
        // Tries the download first and falls back to copying on any download error. Only when the
        // copy also fails is the error logged; completion itself triggers nothing.
        speechFilesDownloader
                .download()
                .onErrorResumeNext(throwable -> speechFilesCopier.copy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Functions.EMPTY_ACTION,
                        error -> Timber.e(error, "Failed to download and copy speech recognition files")
                );
    }

    final void warmUpCache() {
        // Work and delivery both run on io; completion is ignored and a failure is only logged.
        cacheWarmer
                .warmUp()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        Functions.EMPTY_ACTION,
                        error -> Timber.e(error, "Failed to warm up cache")
                );
    }

    /**
     * Setup the BottomNavigationView
     * - Disable reselection of the currently selected menu item
     * - Activate correct action depending on user selection
     */
    private void setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int selectedItemId = item.getItemId();

            // Tapping the current tab again returns false: the selection stays as it is and no
            // command runs, so the screen is not restarted.
            if (bottomNavigationView.getSelectedItemId() == selectedItemId) {
                return false;
            }

            switch (selectedItemId) {
                // Each case runs its command and then returns true, which marks the tapped item as
                // selected.
                case R.id.action_home:
                    homeAction.execute();
                    return true;
                case R.id.action_courses:
                    CourseListCommand.CourseRequest courseRequest =
                            new CourseListCommand.CourseRequest("{ACTIVE-COURSE}");
                    courseSelector.show(courseRequest);
                    return true;
                case R.id.action_review:
                    reviewAction.execute();
                    return true;
                case R.id.action_profile:
                    profileAction.execute();
                    return true;
                default:
                    // Any other item id is not selected and starts nothing.
                    return false;
            }
        });
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public JSONObject getBranchParams() {
        // A non-blocking read: callers get null while the session is pending or after it failed.
        return branchParamsSubject.getValue();
    }

    private void subscribeToLanguageChanges(){
        // Runs on every onStart. Values are produced on the computation scheduler and delivered to
        // the observer, which is given this activity, on the main thread.
        languageRepository.observeCombinations()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LanguageCombinationObserver(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both handlers, primary first, after the superclass has passed it on
        // to fragments.
        primaryResultHandler.handleActivityResult(requestCode, resultCode, data);
        secondaryResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // execute returns false when it did not handle back; the activity then finishes directly
        // instead of going through the superclass back handling.
        if(!backPressedHandler.execute()){
            //Implement the default behaviour manually
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the fields are set before fragments are
        // restored. setTheme comes before setContentView so the inflated layout uses AppTheme.
        AndroidInjection.inject(this);

        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Must follow setContentView: the bottom navigation view has to be inflated already, or
        // the required lookup throws.
        ButterKnife.bind(this);

        setRequestedOrientation(DeviceOrientation.forActivity(this));

        // These three run before the deep-link check, so they also run when the activity hands off
        // to a deep link and finishes.
        loadLanguageCombination();
        copySpeechRecognitionFiles();
        handleReminderIntent();

        // For a deep link that can be started, the activity finishes and returns here, so
        // disposables, the badge and the navigation listener are not set up in that case.
        final Intent deepLinkIntent = deepLinkResolver.resolve(getIntent());
        if (deepLinkIntent != null) {
            try {
                startActivity(deepLinkIntent);
                finish();
                return;
            } catch (ActivityNotFoundException e) {
                // the deep link target can't be started: continue with the normal start
            }
        }

        // A null bundle means a fresh start rather than a recreation, as after a rotation, so
        // firstRunAction never runs on recreation.
        boolean isFirstRun = (savedInstanceState == null);
        disposables = new CompositeDisposable();

        if (isFirstRun && !initialLoadDone) {
            firstRunAction.execute();
        }

        addBadgeView();
        setupBottomNavigation();
        // The user-session subscription shares the CompositeDisposable, so clearing it in onStop
        // ends this subscription too.
        disposables.add(UseCaseSubscriber.subscribe(userSessionUseCase));

        Application application = getApplication();
        MonitoringSetup.Options monitoringOptions = new MonitoringSetup.Options();
        monitoringOptions.setEnabled(false);
        MonitoringSetup.install(application, monitoringOptions);
    }

    private void loadLanguageCombination() {
        // On success both languages are tracked; the empty error consumer silently drops failures.
        languageRepository
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        combination -> trackLanguageCombination(combination),
                        Functions.emptyConsumer()
                );
    }

    private void handleReminderIntent() {
        Intent intent = getIntent();
        // Runs only when the launching intent carries this extra; its bytes are unmarshalled into
        // a LearningReminder and passed to reminderHandler.
        if (intent.hasExtra("learning.reminder")) {
            byte[] reminderBytes = intent.getByteArrayExtra("learning.reminder");
            LearningReminder reminder = ReminderAlarmsKt.unmarshallReminder(reminderBytes);
            reminderHandler.onReminderOpened(reminder);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the Route from the result pair is used. onNewIntent does not call setIntent, so
        // getIntent elsewhere, such as in onStart's Branch call, still returns the intent that
        // created the activity.
        RouteResolver.resolve(intentRouter, intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> navigator.navigate(result.getFirst(), null, disposables),
                        error -> Timber.e(error, "failed routing")
                );
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onStart() {
        super.onStart();

        // A new trace is made on each start; the callback tags it with whether the Branch call
        // succeeded or errored, then stops it.
        PerformanceTrace trace = performanceTraceFactory.create("SplashScreen.branchio_init_session");
        trace.start();

        Branch.getInstance().initSession((params, error) -> {
            if (error != null) {
                Timber.e("Error when receiving params from Branch: %s", error.getMessage());
                trace.putAttribute("trace_finished_at", "call_errored");
                trace.stop();
                // An error on a later start is dropped once the subject has ended.
                if (!branchParamsSubject.hasComplete() && !branchParamsSubject.hasThrowable()) {
                    branchParamsSubject.onError(new Exception(error.getMessage()));
                }
            } else {
                trace.putAttribute("trace_finished_at", "call_succeeded");
                trace.stop();
                // On a later successful start the subject has already completed, so this onNext
                // and onComplete are ignored and the first session's params stay.
                branchParamsSubject.onNext(params);
                branchParamsSubject.onComplete();
                // Tracked only when Branch returned the key; optBoolean gives false for a value
                // that is not a boolean or the string "true".
                if (params.has("+match_guaranteed")) {
                    branchMatchHandler.trackLaunched(params.optBoolean("+match_guaranteed"));
                    Timber.d("BranchIOMatchGuaranteed: %s", params.optBoolean("+match_guaranteed"));
                }
            }
        }, getIntent().getData(), this);
        subscribeToLanguageChanges();
        // doOnSubscribe adds the subscription to disposables, so onStop's clear ends it and the
        // next onStart subscribes again; badge updates run on the main thread.
        statisticsRepository.statisticsStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(statistics -> updateBadgeCount(statistics.getItemsForReview()),
                        error -> Timber.e(error, "Failure updating the statistics number in MainActivity"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.clear();
    }

    private void updateBadgeCount(int numberOfItems) {
        // Counts of zero or less hide the badge but keep its space: 0 hides it, while 7 shows it
        // with the text "7".
        if (numberOfItems <= 0) {
            badgeTextView.setVisibility(View.INVISIBLE);
        } else {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setText(String.valueOf(numberOfItems));
        }
    }

    @Override
    public void setMenuLayout(int menuItemRessourceId) {

        // Zero means there is no item to check. Any other id must exist in the menu, because
        // findItem's result is used directly.
        if (menuItemRessourceId == 0) {
            return;
        }

        // setChecked changes only the shown selection and does not fire the selection listener, so
        // no command runs.
        bottomNavigationView.getMenu()
                .findItem(menuItemRessourceId)
                .setChecked(true);
    }

    @Override
    public void markInitialLoadDone() {
        this.initialLoadDone = true;
    }

    @Override
    public void setContentLayout(int visibility) {
        // Looks the view up by the same id that ButterKnife binds, so this shows or hides the same
        // bar as bottomNavigationView; visibility takes a View constant such as VISIBLE or GONE.
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationView.setVisibility(visibility);
    }

    // ------------------------------------------------------------
    // - Tracking-related stuff
    // ------------------------------------------------------------

    private void trackLanguageCombination(ApiLanguageCombination languageCombination) {
        analyticsTracker.track(
                UserProperties.learnLanguage(languageCombination.getLearnLanguage())
        );
        analyticsTracker.track(
                UserProperties.displayLanguage(languageCombination.getDisplayLanguage())
        );
    }
}
