package support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.di.Components;
import com.cydelix.mobile.android.fr.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app in a test as a user starts it: background work runs at once on the calling thread,
 * and idle() lets the main thread finish what is posted to it.
 */
public final class App {
    private App() {
    }

    /** Call first in a test (e.g. in @Before): background schedulers run their work at once. */
    public static void synchronousBackground() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Stores a login of the backend's seeded account (demo@example.com), as an earlier session of
     * the app would have: the next start logs in with it.
     */
    public static void loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        ApiAuth auth = Components.backend().login("demo@example.com", "demo1234").blockingGet();
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("auth", auth.toJson().toString()).commit();
    }

    /** Starts MainActivity from the launcher intent, or with the given intent. */
    public static ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle();
        return controller;
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screen shown in MainActivity's content area. */
    public static Fragment screen(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }
}
