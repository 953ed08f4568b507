/*
 * Builds the app's dependency graph, injects this application from it, and then starts app-wide
 * services in a fixed order. attachBaseContext wraps the base context through ComponentContext and
 * gives it createAppComponent as the way to build the component. getAppComponent reads that
 * component back in onCreate, where the nine fields are injected before super.onCreate and before
 * anything reads them. The three DispatchingAndroidInjector fields then serve as the injector
 * source for services, activities and broadcast receivers. Session-event handling and cache
 * cleanup run on the io scheduler.
 */
package com.cydelix.mobile.android.core.presentation;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.shared.monitoring.android.breadcrumbs.EventType;
import app.shared.monitoring.android.breadcrumbs.Monitoring;
import app.shared.monitoring.android.breadcrumbs.MonitoringEvent;
import app.shared.mobile.android.core.ui.component.ComponentContext;
import app.shared.mobile.android.core.domain.events.SessionEvent;
import app.shared.mobile.android.core.domain.events.SessionEventSubscriber;
import app.shared.mobile.android.core.domain.usecase.CachedContentCleaner;

import com.cydelix.mobile.android.core.common.tracking.lifecycle.ActivityTrackingCallbacks;
import com.cydelix.mobile.android.core.presentation.di.AppComponent;
import com.cydelix.mobile.android.core.presentation.di.DaggerAppComponent;
import com.cydelix.mobile.android.core.presentation.reminders.LoggingTree;
import com.cydelix.mobile.android.core.presentation.reminders.ReminderJobCreator;
import com.cydelix.mobile.android.core.presentation.reminders.ReminderSetup;
import com.cydelix.mobile.android.core.presentation.reminders.errors.RxErrorHandler;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.evernote.android.job.JobManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

public class BaseApplication extends Application implements HasServiceInjector, HasActivityInjector, HasBroadcastReceiverInjector {
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    PublishSubject<SessionEvent> sessionEvents;
    SessionEventSubscriber sessionSubscriber;
    ReminderJobCreator jobCreator;
    AppStartTracker appStartTracker;
    CachedContentCleaner cacheCleaner;
    ComponentInitializer componentInitializer;

    /**
     * Casts whatever ComponentContext holds for this context to AppComponent, so it only works
     * once attachBaseContext has wrapped the context.
     */
    private AppComponent getAppComponent() {
        return (AppComponent) ComponentContext.getComponent(this);
    }

    /**
     * ProcessLifecycleOwner reports the lifecycle of the whole process, so appStartTracker sees
     * the app come to the foreground and go to the background, not each activity doing so.
     */
    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appStartTracker);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The supplier is a method reference to a protected method, so a subclass that overrides
        // createAppComponent changes which component is built.
        final Context context = ComponentContext.wrap(base, this::createAppComponent);
        super.attachBaseContext(context);
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return broadcastReceiverInjector;
    }

    protected AppComponent createAppComponent() {
        final AppComponent.Builder appComponentBuilder = DaggerAppComponent.builder();
        appComponentBuilder.application(this);
        return appComponentBuilder.build();
    }

    @Override
    public Context getBaseContext() {
        // The context attached in attachBaseContext is the wrapper, and this returns the context
        // that wrapper holds. The application's own ContextWrapper calls still go through the
        // wrapper, because they use the attached context directly.
        ContextWrapper base = (ContextWrapper) super.getBaseContext();
        return base.getBaseContext();
    }

    @Override
    public void onCreate() {
        AppComponent appComponent = getAppComponent();

        // Injection comes before super.onCreate and before any field below is read; without it,
        // subscribe, addJobCreator and addObserver would be handed null.
        appComponent.inject(this);

        super.onCreate();

        // Installed before any stream below is started, so errors RxJava cannot deliver go to
        // RxErrorHandler rather than to the default handler.
        RxJavaPlugins.setErrorHandler(RxErrorHandler.create());

        ReminderSetup.initialize(this);

        Fabric.with(
                this,
                new Crashlytics.Builder().core(
                        new CrashlyticsCore.Builder().disabled(false).build()
                ).build());

        // Only Timber calls made from here on reach LoggingTree; the steps above run with no tree
        // planted by this class.
        Timber.plant(new LoggingTree());

        EarlyInitializer.initialize(this);

        componentInitializer.initialize(this);

        Monitoring.start(this);
        Monitoring.log(new MonitoringEvent(EventType.APP_STATE, "Linguo app start"));

        registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks());

        appComponent.startupCommand().execute();

        appComponent.appInitializer().initialize();

        // Subscription and delivery both run on io. PublishSubject does not replay, so
        // sessionSubscriber sees only events published after this line; the subscription is never
        // disposed in this class.
        sessionEvents
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(sessionSubscriber);

        // Registers jobCreator with the job library's singleton, so jobs the library runs can be
        // built by it.
        JobManager.create(this).addJobCreator(jobCreator);

        registerLifecycleObserver();

        // Runs on io. Completion is ignored and a failure is only logged, so a failed cleanup does
        // not stop startup.
        cacheCleaner.deleteOldCachedContent()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Functions.EMPTY_ACTION,
                        cleanupError -> Timber.e(cleanupError, "Failed to delete old cached content")
                );

        Branch.enableLogging();
        // Creates the Branch instance that MainActivity.onStart later reaches through
        // Branch.getInstance, so this must run before any activity starts a session.
        Branch.getAutoInstance(this);
    }
}
