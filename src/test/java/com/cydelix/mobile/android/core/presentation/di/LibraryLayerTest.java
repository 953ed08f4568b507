/*
 * Robolectric tests of the library layer, reached through fields of the generated
 * DaggerAppComponent. They cover the view-model factory of an activity graph, and the auth, user,
 * client-config, learn-language and language-combination sources answering from the backend and
 * the local store. They also cover purchase verification, and the orientation MainActivity
 * requests on a phone and on a tablet.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.ActivityInfo;

import app.core.repository.AuthRepository;
import app.core.repository.LanguageCombinationSource;
import app.core.repository.UserSource;
import app.ui.base.viewmodel.ViewModelFactory;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiClientConfig;
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification;
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.domain.http.ServerException;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels.SplashViewModel;
import com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels.SplashViewModelImpl;

import io.reactivex.observers.TestObserver;

import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LibraryLayerTest {

    @Test
    public void viewModelMapAnswersTheRegisteredClassOrASubclassAndRefusesOthers() {
        App.synchronousBackground();
        DaggerAppComponent.MainActivityGraph graph = Components.app().new MainActivityGraph(App.launch(null).get());
        // StringBuilder implements CharSequence, so registering it lets the factory answer a
        // request for CharSequence as a subclass match. Integer matches no registered class and
        // gets an IllegalArgumentException naming it.
        graph.viewModels.put(StringBuilder.class, StringBuilder::new);
        ViewModelFactory<Object> factory = graph.viewModelFactory.get();
        assertTrue(factory.create(SplashViewModel.class) instanceof SplashViewModelImpl);
        assertTrue(factory.create(CharSequence.class) instanceof StringBuilder);
        try {
            factory.create(Integer.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Cannot provide viewmodel with class: java.lang.Integer", e.getMessage());
        }
    }

    @Test
    public void repositoriesAnswerFromTheBackendAndTheLocalStore() {
        DaggerAppComponent app = Components.app();
        AuthRepository auth = app.authRepository.get();
        // Before any login nothing is saved, and get() yields null.
        assertNull(auth.get().blockingGet());
        // A wrong password fails with an HttpError of code 401. The right one returns an ApiAuth
        // that, once saved, is what get() returns.
        auth.login("demo@example.com", "wrong").test().assertError(e -> ((ServerException.HttpError) e).getCode() == 401);
        ApiAuth login = auth.login("demo@example.com", "demo1234").blockingGet();
        auth.saveAuth(login).blockingAwait();
        assertEquals(login, auth.get().blockingGet());

        UserSource users = app.userSource.get();
        users.fetchUser(login.getUserId()).blockingGet();
        // After fetchUser for the logged-in id, current() answers with the seeded user's name.
        assertEquals("Camille", users.current().blockingGet().getName());

        ApiClientConfig config = app.clientConfigSource.get().get("en").blockingGet();
        assertFalse(config.getForceUpdate() || config.getSoftUpdate() || config.getDeprecated());
        // fetchLearnLanguages takes the token and two further strings and answers five learn
        // languages for them.
        assertEquals(5, app.libraryModule.learnLanguagesSource.get().fetchLearnLanguages(login.getToken(), "cydelix", "com")
                .blockingGet().size());

        // The default locale is German from here on. The app's combination answers ENG as learn
        // language and the flavor's answers FRA; after the flavor's fetch, the app's combination
        // reports DEU as its native language.
        Locale.setDefault(Locale.GERMANY);
        LanguageCombinationSource flavor = app.libraryModule.flavorLanguageCombinationSource.get();
        assertEquals("ENG", app.languageCombinationSource.get().get().blockingGet().getLearnLanguage());
        assertEquals("FRA", flavor.get().blockingGet().getLearnLanguage());
        // Subscribing before fetch makes the fetched combination the observer's first value.
        TestObserver<ApiLanguageCombination> observer = flavor.observeCombinations().test();
        flavor.fetch(flavor.get().blockingGet()).blockingGet();
        assertEquals("FRA", observer.values().get(0).getLearnLanguage());
        assertEquals("DEU", app.languageCombinationSource.get().get().blockingGet().getNativeLanguage());
        // The run also leaves the language codes as a string set under "languages" in the "app"
        // preferences.
        Set<String> cached = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
                .getStringSet("languages", null);
        assertEquals(Set.of("en", "fr", "de", "es"), cached);
    }

    @Test
    public void purchaseVerificationAnswersUnpaid() {
        DaggerAppComponent app = Components.app();
        ApiAuth login = app.authRepository.get().login("demo@example.com", "demo1234").blockingGet();
        // The verifier takes a path, a bearer header built from the login token, and the product
        // with its purchase token; the seeded account is reported unpaid.
        assertFalse(app.googlePlayVerifier.get().verifyPurchase("purchases/course_fr", "Bearer " + login.getToken(),
                new ApiGooglePlayVerification("course_fr", "token")).blockingGet().isPaid());
    }

    @Test
    public void phonesKeepPortraitAndTabletsTurn() {
        App.synchronousBackground();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, App.launch(null).get().getRequestedOrientation());
        // setQualifiers applies to the next launch. A smallest width of 600dp leaves the
        // orientation unspecified, while the default configuration above got portrait.
        RuntimeEnvironment.setQualifiers("sw600dp");
        MainActivity tablet = App.launch(null).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, tablet.getRequestedOrientation());
    }
}
