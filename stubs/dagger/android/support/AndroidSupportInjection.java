// Stand-in for dagger-android-support's AndroidSupportInjection for androidx Fragments (no
// published artifact has it): the injector is taken from the nearest parent fragment, else the
// activity, else the application that is a HasSupportFragmentInjector.
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        findInjector(fragment).supportFragmentInjector().inject(fragment);
    }

    private static HasSupportFragmentInjector findInjector(Fragment fragment) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                return (HasSupportFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) activity;
        }
        if (activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) activity.getApplication();
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
