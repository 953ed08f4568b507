/*
 * Base for the app's activities that wraps the base context with the stored locale before anything
 * else uses it. The component is read from the incoming context and must implement
 * ActivityComponent, otherwise the cast throws a ClassCastException.
 */
package app.ui.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.component.ActivityComponent;
import app.shared.mobile.android.core.ui.component.ComponentContext;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void setContentLayout(int layoutResId);

    public abstract void setMenuLayout(int layoutResId);

    @Override
    protected void attachBaseContext(final Context newBase) {
        final ActivityComponent component = (ActivityComponent) ComponentContext.getComponent(newBase);
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase,
                                                          component.getDeviceInfo(),
                                                          component.getLocaleProvider()));
    }

}
