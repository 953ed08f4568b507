/*
 * Performs field injection for BaseApplication. It holds one Provider per injected field, and
 * injectMembers pulls a value from each provider and writes it into the matching package-private
 * field. Each of the nine static inject methods sets one field and can be called on its own.
 * injectMembers calls them in the order the fields are declared. Sharing BaseApplication's package
 * is what lets these static methods write its fields directly.
 */
package com.cydelix.mobile.android.core.presentation;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import app.shared.mobile.android.core.domain.events.SessionEvent;
import app.shared.mobile.android.core.domain.events.SessionEventSubscriber;
import app.shared.mobile.android.core.domain.usecase.CachedContentCleaner;

import com.cydelix.mobile.android.core.presentation.reminders.ReminderJobCreator;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class BaseApplicationMembersInjector implements MembersInjector<BaseApplication> {
    /**
     * Providers are stored, not resolved: building this object creates none of the dependencies,
     * and nothing is fetched until injectMembers runs.
     */
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;
    private final Provider<PublishSubject<SessionEvent>> sessionEventsProvider;
    private final Provider<SessionEventSubscriber> sessionSubscriberProvider;
    private final Provider<ReminderJobCreator> jobCreatorProvider;
    private final Provider<AppStartTracker> appStartTrackerProvider;
    private final Provider<CachedContentCleaner> cacheCleanerProvider;
    private final Provider<ComponentInitializer> componentInitializerProvider;

    /**
     * Arguments come in field order and none is checked for null here, so a null provider fails
     * only when injectMembers calls get on it.
     */
    public BaseApplicationMembersInjector(Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
                                          Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
                                          Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
                                          Provider<PublishSubject<SessionEvent>> sessionEventsProvider,
                                          Provider<SessionEventSubscriber> sessionSubscriberProvider,
                                          Provider<ReminderJobCreator> jobCreatorProvider,
                                          Provider<AppStartTracker> appStartTrackerProvider,
                                          Provider<CachedContentCleaner> cacheCleanerProvider,
                                          Provider<ComponentInitializer> componentInitializerProvider) {
        this.serviceInjectorProvider = serviceInjectorProvider;
        this.activityInjectorProvider = activityInjectorProvider;
        this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
        this.sessionEventsProvider = sessionEventsProvider;
        this.sessionSubscriberProvider = sessionSubscriberProvider;
        this.jobCreatorProvider = jobCreatorProvider;
        this.appStartTrackerProvider = appStartTrackerProvider;
        this.cacheCleanerProvider = cacheCleanerProvider;
        this.componentInitializerProvider = componentInitializerProvider;
    }

    @Override
    public void injectMembers(BaseApplication instance) {
        // get is called once per field on every injection; whether it returns a new object or a
        // shared one depends on how that provider was bound. If a provider throws, the fields
        // before it are already set and those after it stay untouched.
        injectServiceInjector(instance, serviceInjectorProvider.get());
        injectActivityInjector(instance, activityInjectorProvider.get());
        injectBroadcastReceiverInjector(instance, broadcastReceiverInjectorProvider.get());
        injectSessionEvents(instance, sessionEventsProvider.get());
        injectSessionSubscriber(instance, sessionSubscriberProvider.get());
        injectJobCreator(instance, jobCreatorProvider.get());
        injectAppStartTracker(instance, appStartTrackerProvider.get());
        injectCacheCleaner(instance, cacheCleanerProvider.get());
        injectComponentInitializer(instance, componentInitializerProvider.get());
    }

    /**
     * Each static setter stores its argument as given, with no null check, and overwrites any
     * earlier value, so calling it twice keeps only the last argument.
     */
    public static void injectServiceInjector(BaseApplication instance,
                                             DispatchingAndroidInjector<Service> serviceInjector) {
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

    /**
     * The subject instance itself is stored, and BaseApplication subscribes sessionSubscriber to
     * it, so events published to this same instance reach that subscriber.
     */
    public static void injectSessionEvents(BaseApplication instance, PublishSubject<SessionEvent> sessionEvents) {
        instance.sessionEvents = sessionEvents;
    }

    public static void injectSessionSubscriber(BaseApplication instance, SessionEventSubscriber sessionSubscriber) {
        instance.sessionSubscriber = sessionSubscriber;
    }

    /**
     * This is the creator that BaseApplication registers with JobManager.
     */
    public static void injectJobCreator(BaseApplication instance, ReminderJobCreator jobCreator) {
        instance.jobCreator = jobCreator;
    }

    /**
     * This is the object that BaseApplication adds as a process-wide lifecycle observer.
     */
    public static void injectAppStartTracker(BaseApplication instance, AppStartTracker appStartTracker) {
        instance.appStartTracker = appStartTracker;
    }

    public static void injectCacheCleaner(BaseApplication instance, CachedContentCleaner cacheCleaner) {
        instance.cacheCleaner = cacheCleaner;
    }

    /**
     * BaseApplication calls initialize on it right after EarlyInitializer has run.
     */
    public static void injectComponentInitializer(BaseApplication instance,
                                                  ComponentInitializer componentInitializer) {
        instance.componentInitializer = componentInitializer;
    }
}
