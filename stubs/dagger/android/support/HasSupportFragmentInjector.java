// Stand-in for dagger-android-support's HasSupportFragmentInjector: no published artifact has it
// for androidx Fragments (only for the old support library).
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
