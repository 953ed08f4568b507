package com.cydelix.mobile.android.core.presentation;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.w;

import b.p.b_2;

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
import com.crashlytics.android.c.ba;
import com.evernote.android.job.k_2;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.d_2;
import dagger.android.e_2;
import dagger.android.f_2;

/**
 * The app component is built in attachBaseContext, and onCreate injects this instance before
 * anything else uses it.
 */
public class BaseApplication extends b_2 implements d_2, f_2, e_2 {
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    e.b.k.e_2<SessionEvent> configObservable;
    SessionEventSubscriber sessionSubscriber;
    ReminderJobCreator jobCreator;
    AppStartTracker appStartTracker;
    CachedContentCleaner cacheCleaner;
    ComponentInitializer componentInitializer;

    private AppComponent getAppComponent() {
        return (AppComponent) ComponentContext.getComponent(this);
    }

    private void registerLifecycleObserver() {
        w.g().getLifecycle().a(appStartTracker);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The component factory is attached to the base context here, so getAppComponent can find
        // it at the start of onCreate.
        final Context context = ComponentContext.wrap(base, this::createAppComponent);
        super.attachBaseContext(context);
    }

    @Override
    public dagger.android.b_2<Service> a() {
        return serviceInjector;
    }

    @Override
    public dagger.android.b_2<Activity> b() {
        return activityInjector;
    }

    @Override
    public dagger.android.b_2<BroadcastReceiver> c() {
        return broadcastReceiverInjector;
    }

    protected AppComponent createAppComponent() {
        final AppComponent.Builder appComponentBuilder = DaggerAppComponent.builder();
        appComponentBuilder.application(this);
        return appComponentBuilder.build();
    }

    @Override
    public Context getBaseContext() {
        // The base context set in attachBaseContext is the wrapper. This returns the context it
        // wraps, the one the system passed in.
        ContextWrapper base = (ContextWrapper) super.getBaseContext();
        return base.getBaseContext();
    }

    @Override
    public void onCreate() {
        AppComponent appComponent = getAppComponent();

        // Injection must come before super.onCreate and before every injected field used below.
        appComponent.inject(this);

        super.onCreate();

        e.b.g.a_2.a(RxErrorHandler.create());

        ReminderSetup.initialize(this);

        // The reporting setup below is passed false.
        io.fabric.sdk.android.f_2.a(
                this,
                new com.crashlytics.android.a_2.a_3().a(
                        new ba.a_2().a(false).a()
                ).a());

        j.a.b_2.a(new LoggingTree());

        EarlyInitializer.initialize(this);

        componentInitializer.initialize(this);

        Monitoring.start(this);
        Monitoring.log(new MonitoringEvent(EventType.APP_STATE, "Linguo app start"));

        registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks());

        appComponent.startupCommand().execute();

        appComponent.appInitializer().initialize();

        // Session events are subscribed to and delivered on the same scheduler.
        configObservable
                .subscribeOn(e.b.j.b_2.b())
                .observeOn(e.b.j.b_2.b())
                .subscribe(sessionSubscriber);

        // jobCreator is usable here only because injection already ran.
        k_2.a(this).a(jobCreator);

        registerLifecycleObserver();

        // Cleanup runs off the main thread. A failure is logged and startup goes on.
        cacheCleaner.deleteOldCachedContent()
                .b(e.b.j.b_2.b())
                .a(
                        e.b.d.b.a_2.c,
                        cleanupError -> j.a.b_2.b(cleanupError, "Failed to delete old cached content")
                );

        e.a.b.d_2.f();
        e.a.b.d_2.a(this);
    }
}
