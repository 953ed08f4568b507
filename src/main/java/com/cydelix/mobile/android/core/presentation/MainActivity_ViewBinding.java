/*
 * Binds MainActivity's bottomNavigationView to the bottom_navigation_bar view found in the given
 * source view. unbind clears both that field and the stored target.
 */
package com.cydelix.mobile.android.core.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
