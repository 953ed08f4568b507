package app.ui.base;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.i_2;

/**
 * Contract for a view that owns a toolbar, its menu and the presenter driving it.
 */
public interface ToolbarView<T extends Presenter> extends i_2 {
    Toolbar getToolbar();

    void setPresenter(T presenter);

    String getToolbarTitle();

    boolean isSearchEnabled();

    boolean isNavigationEnabled();

    int getMenuResource();

    boolean onMenuItemSelected(final MenuItem item);

    void inflateMenu(final Menu menu);
}
