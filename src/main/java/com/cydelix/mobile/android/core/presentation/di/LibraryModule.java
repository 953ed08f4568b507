package com.cydelix.mobile.android.core.presentation.di;

import app.core.factories.ReviewSessionWarmupFactory;
import app.core.factories.Loader;
import app.core.factories.LoaderFactory;
import app.core.factories.Model;
import app.core.factories.ModelFactory;
import app.core.factories.PlainModel;
import app.core.factories.PlainModelFactory;
import app.core.factories.ReviewSessionWarmup;
import app.core.factories.SecondModel;
import app.core.factories.SecondModelFactory;
import app.core.factories.Session;
import app.core.factories.SessionFactory;
import app.core.factories.StoredStateHolder;
import app.core.factories.StoredStateHolderFactory;
import app.core.factories.WarmupReviewSessionsJobScheduler;
import app.core.preferences.StoredState;
import app.core.repository.EntryRepository;
import app.core.repository.EntryRepositoryFactory;
import app.core.repository.FlavorLanguageCombinationRepositoryFactory;
import app.core.repository.ItemRepository;
import app.core.repository.ItemRepositoryFactory;
import app.core.repository.LanguageCombinationSource;
import app.core.repository.LearnLanguagesRepositoryFactory;
import app.core.repository.LearnLanguagesSource;
import app.core.repository.RecordRepository;
import app.core.repository.RecordRepositoryFactory;
import app.core.repository.StatisticsStoreFactory;
import app.core.repository.StatisticsStore;
import app.core.repository.UserStore;
import app.core.repository.UserStoreFactory;
import app.core.services.LoaderSource;
import app.core.services.SessionStore;
import app.core.services.WarmupConfig;
import app.data.account.holder.UserStoreHolder;
import app.data.account.source.UserStoreSource;
import app.data.cache.Cache;
import app.data.db.dao.RecordDao;
import app.data.statistics.StatisticsLocalSource;
import app.signing.CredentialsProvider;
import app.signing.SigningInterceptor;

import base.signing.Signer;

import com.cydelix.mobile.android.core.data.local.JsonConverter;
import com.cydelix.mobile.android.core.data.local.LanguageCacheStore;
import com.cydelix.mobile.android.fr.R;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * The library layer's parts that no screen builds itself: the learn languages, the language
 * combination of this build's flavor, the HTTP client that signs its requests (the app sends none
 * yet: its backend is in-process), and the products of the factories in app.core.
 */
final class LibraryModule {
    final Provider<LearnLanguagesSource> learnLanguagesSource;
    final Provider<LanguageCombinationSource> flavorLanguageCombinationSource;
    final Provider<OkHttpClient> httpClient;
    final Provider<ReviewSessionWarmup> reviewSessionWarmup;
    final Provider<Loader> loader;
    final Provider<Model> model = ModelFactory.getInstance();
    final Provider<PlainModel> plainModel = PlainModelFactory.getInstance();
    final Provider<SecondModel> secondModel = SecondModelFactory.getInstance();
    final Provider<Session> session;
    final Provider<StoredStateHolder> storedStateHolder;
    final Provider<EntryRepository> entryRepository;
    final Provider<ItemRepository> itemRepository;
    final Provider<RecordRepository> recordRepository;
    final Provider<StatisticsStore> statisticsStore;
    final Provider<UserStore> userStore;

    LibraryModule(DaggerAppComponent component) {
        learnLanguagesSource = LearnLanguagesRepositoryFactory.create(component.backend::get)::get;
        flavorLanguageCombinationSource = DoubleCheck.provider(FlavorLanguageCombinationRepositoryFactory.create(
                component.languageCombinationDataSource::get,
                () -> new LanguageCacheStore(component.rxPreferences.get().getStringSet("languages")),
                component.authRepository,
                component.languageCombinationDataSource::get,
                () -> component.application.getString(R.string.flavor))::get);
        httpClient = DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .addInterceptor(new SigningInterceptor(new CredentialsProvider(
                        component.application.getString(R.string.signing_access_key),
                        component.application.getString(R.string.signing_secret_key),
                        component.application.getString(R.string.signing_session_token)),
                        new Signer(), component.trackingSettings.get()))
                .build());
        reviewSessionWarmup = ReviewSessionWarmupFactory.create(WarmupReviewSessionsJobScheduler::new, WarmupConfig::new);
        loader = LoaderFactory.create(LoaderSource::new);
        session = SessionFactory.create(SessionStore::new);
        storedStateHolder = StoredStateHolderFactory.create(() -> component.rxPreferences.get().getObject("stored_state",
                new StoredState(), new JsonConverter<>(json -> new StoredState(), state -> new JSONObject())));
        entryRepository = EntryRepositoryFactory.create(Cache::new, component.backend::get);
        itemRepository = ItemRepositoryFactory.create(Cache::new);
        recordRepository = RecordRepositoryFactory.create(Cache::new, component.backend::get, component.backend::get,
                component.trackingSettings, RecordDao::new);
        statisticsStore = StatisticsStoreFactory.create(StatisticsLocalSource::new);
        userStore = UserStoreFactory.create(UserStoreSource::new, UserStoreHolder::new);
    }
}
