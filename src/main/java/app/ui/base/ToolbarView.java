/*
 * Contract for a view that owns a toolbar and its menu, is tied to a presenter type and observes a
 * lifecycle; it supplies the title, menu resource and flags, and handles menu selection.
 */
package app.ui.base;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleObserver;

public interface ToolbarView<T extends Presenter> extends LifecycleObserver {
    Toolbar getToolbar();

    void setPresenter(T presenter);

    String getToolbarTitle();

    boolean isSearchEnabled();

    boolean isNavigationEnabled();

    int getMenuResource();

    boolean onMenuItemSelected(final MenuItem item);

    void inflateMenu(final Menu menu);
}
