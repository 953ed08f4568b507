package com.cydelix.mobile.android.core.data.local;

import com.f2prateek.rx.preferences2.Preference;

import java.util.Set;

/** Keeps the language codes of the last fetched language combination. */
public class LanguageCacheStore {

    private final Preference<Set<String>> languages;

    public LanguageCacheStore(Preference<Set<String>> languages) {
        this.languages = languages;
    }

    public void store(Set<String> languageCodes) {
        languages.set(languageCodes);
    }
}
