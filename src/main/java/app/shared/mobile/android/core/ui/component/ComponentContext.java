/*
 * wrap puts the wrapper around a base context with a provider. getSystemService answers the
 * class-name key with the provider's result, made once and then kept in the component field.
 * getComponent looks that object up through the application context and throws
 * IllegalStateException when it finds none.
 */
package app.shared.mobile.android.core.ui.component;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import javax.inject.Provider;

/**
 * The application's base context: it builds the app component on first request and hands it out
 * as a system service, so any context of the app can find it.
 */
public final class ComponentContext extends ContextWrapper {
    /**
     * The class's full name is the service key, so it is unlikely to clash with a platform service
     * name.
     */
    private static final String COMPONENT_SERVICE = ComponentContext.class.getName();

    private final Provider<?> componentFactory;
    private Object component;

    private ComponentContext(Context base, Provider<?> componentFactory) {
        super(base);
        this.componentFactory = componentFactory;
    }

    public static Context wrap(Context base, Provider<?> componentFactory) {
        return new ComponentContext(base, componentFactory);
    }

    public static Object getComponent(Context context) {
        Context owner = context instanceof Application ? context : context.getApplicationContext();
        Object component = owner.getSystemService(COMPONENT_SERVICE);
        // Null means the lookup never reached this wrapper, for example because it was not
        // installed as the application's base context.
        if (component == null) {
            throw new IllegalStateException("No component can be found from " + context);
        }
        return component;
    }

    @Override
    public Object getSystemService(String name) {
        if (COMPONENT_SERVICE.equals(name)) {
            // The lock stops two threads from each calling the provider and ending up with
            // different components.
            synchronized (this) {
                if (component == null) {
                    component = componentFactory.get();
                }
                return component;
            }
        }
        return super.getSystemService(name);
    }
}
