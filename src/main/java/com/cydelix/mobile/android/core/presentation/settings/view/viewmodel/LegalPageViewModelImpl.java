/*
 * Loads a legal document for the user's locale, records which kind was opened, and publishes the
 * result as LegalPageContent through pageSubject to registered observers. loadLegalPage fetches on
 * an I/O thread, delivers on the main thread and registers the subscription in disposables.
 * dispose() later removes the observers and clears that bag. The toolbar's Up item is routed to
 * the injected go-back command.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import platform.kit.mobile.core.app.common.util.LocaleUtils;
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import platform.kit.mobile.core.app.content.legal.repository.LegalService;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.LegalPageContent;
import com.cydelix.mobile.android.core.presentation.util.rx.ObservableValueActions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class LegalPageViewModelImpl implements LegalPageViewModel {
    private final LegalService legalPageRepository;
    private final GoBackCommand upNavigation;
    private final LocaleProvider userLocalStore;
    private final DisposableBag disposables = new DisposableBag();
    private final OnboardingEvents tracker;
    /**
     * Holds an empty LegalPageContent until the first successful load replaces it.
     */
    private final ObservableValue<LegalPageContent> pageSubject = new ObservableValue<>(new LegalPageContent());

    LegalPageViewModelImpl(LocaleProvider userLocalStore, LegalService legalPageRepository, GoBackCommand upNavigation, OnboardingEvents tracker) {
        this.userLocalStore = userLocalStore;
        this.legalPageRepository = legalPageRepository;
        this.upNavigation = upNavigation;
        this.tracker = tracker;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped;
     * doOnSubscribe hands the subscription to disposables instead.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadLegalPage(LegalPageType pageType) {
        // A null pageType throws NullPointerException at this switch, before any request is made.
        // A type with no case here is still loaded, just not tracked.
        switch (pageType) {
            case IMPRINT:
                this.tracker.track("legal_page_imprint");
                break;
            case PRIVACY:
                this.tracker.track("legal_page_privacy");
                break;
            case TERMS:
                this.tracker.track("legal_page_terms");
                break;
        }
        // Work runs on Schedulers.io() and results are delivered on the Android main thread, so
        // pageSubject.set is called from the main thread.
        this.legalPageRepository.getLegalPage(LocaleUtils.toLanguageCode(this.userLocalStore.getLocale()), pageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this.disposables)
                .doOnError(e -> {
                    // doOnError only logs; the error still continues to the error consumer passed
                    // to subscribe, which keeps it from going unhandled.
                    Timber.e(e, "failed to get legal page");
                })
                .compose(ObservableValueActions.of(this.pageSubject))
                .subscribe(file -> {
                    this.pageSubject.set(new LegalPageContent("file://" + file.getCanonicalPath()));
                }, error -> Timber.e(error, "failed to get legal page"));
    }

    @Override
    public void dispose() {
        // Removes the observers of pageSubject, then clears disposables, the bag that each
        // loadLegalPage subscription was added to.
        this.pageSubject.deleteObservers();
        this.disposables.clear();
    }

    @Override
    public void observe(ValueObserver<LegalPageContent> pageObserver) {
        this.pageSubject.addObserver(pageObserver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's Up item, and its result is whatever the go-back
        // command returns. Any other item returns false so the caller can handle it.
        if (item.getItemId() == android.R.id.home) {
            return this.upNavigation.execute();
        }
        return false;
    }
}
