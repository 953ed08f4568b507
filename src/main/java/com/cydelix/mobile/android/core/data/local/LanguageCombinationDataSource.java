package com.cydelix.mobile.android.core.data.local;

import app.common.utils.rx.PreferenceRx;
import app.data.api.LanguageCombinationService;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Locale;

/**
 * The language combination saved on this device. fetch sends a combination to the backend and saves the answer.
 * The app's locale is the display language of the saved combination, else the device's locale.
 */
public class LanguageCombinationDataSource implements LocaleProvider {

    private final Preference<ApiLanguageCombination> store;
    private final LanguageCombinationService service;

    public LanguageCombinationDataSource(Preference<ApiLanguageCombination> store, LanguageCombinationService service) {
        this.store = store;
        this.service = service;
    }

    /** Empty while no combination is saved. */
    public Maybe<ApiLanguageCombination> get() {
        return PreferenceRx.toMaybe(store);
    }

    public Single<ApiLanguageCombination> fetch(ApiLanguageCombination combination) {
        return service.fetch(combination).doOnSuccess(store::set);
    }

    @Override
    public Locale getLocale() {
        return store.isSet() ? new Locale(store.get().getDisplayLanguage()) : Locale.getDefault();
    }
}
