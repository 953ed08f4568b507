package com.cydelix.mobile.android.core.presentation;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import app.shared.mobile.android.core.domain.events.SessionEvent;
import app.shared.mobile.android.core.domain.events.SessionEventSubscriber;
import app.shared.mobile.android.core.domain.usecase.CachedContentCleaner;

import com.cydelix.mobile.android.core.presentation.reminders.ReminderJobCreator;

import d.b_2;

import dagger.android.DispatchingAndroidInjector;

import e.b.k.e_2;

/**
 * Static setters that write BaseApplication's package-private fields directly. This class must
 * stay in the same package as BaseApplication.
 */
public final class BaseApplicationMembersInjector implements b_2<BaseApplication> {
    public static void injectServiceInjector(BaseApplication instance,
                                             DispatchingAndroidInjector<Service> serviceInjector) {
        // Each setter stores the given value as it is, with no null check. The order of calls does
        // not matter, but all of them must run before onCreate reads the fields.
        instance.serviceInjector = serviceInjector;
    }

    public static void injectActivityInjector(BaseApplication instance,
                                              DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    public static void injectBroadcastReceiverInjector(BaseApplication instance,
                                                       DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
        instance.broadcastReceiverInjector = broadcastReceiverInjector;
    }

    public static void injectConfigObservable(BaseApplication instance, e_2<SessionEvent> configObservable) {
        instance.configObservable = configObservable;
    }

    public static void injectSessionSubscriber(BaseApplication instance, SessionEventSubscriber sessionSubscriber) {
        instance.sessionSubscriber = sessionSubscriber;
    }

    public static void injectJobCreator(BaseApplication instance, ReminderJobCreator jobCreator) {
        instance.jobCreator = jobCreator;
    }

    public static void injectAppStartTracker(BaseApplication instance, AppStartTracker appStartTracker) {
        instance.appStartTracker = appStartTracker;
    }

    public static void injectCacheCleaner(BaseApplication instance, CachedContentCleaner cacheCleaner) {
        instance.cacheCleaner = cacheCleaner;
    }

    public static void injectComponentInitializer(BaseApplication instance,
                                                  ComponentInitializer componentInitializer) {
        instance.componentInitializer = componentInitializer;
    }
}
