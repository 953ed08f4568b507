/*
 * Creates view models by class from a map of providers, falling back from an exact key match to
 * any registered subtype.
 */
package app.ui.base.viewmodel;

import java.util.Map;

import javax.inject.Provider;

public class MapViewModelFactory<VM> implements ViewModelFactory<VM> {

    private final Map<Class<? extends VM>, Provider<VM>> providers;

    MapViewModelFactory(final Map<Class<? extends VM>, Provider<VM>> providers) {
        this.providers = providers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends VM> T create(Class<T> modelClass) throws IllegalArgumentException {
        Provider<VM> creator = providers.get(modelClass);
        // With no exact key, the first entry whose class is a subtype of the requested one wins;
        // if several qualify, the map's iteration order decides.
        if (creator == null) {
            // find an assignable one
            for (Map.Entry<Class<? extends VM>, Provider<VM>> entry : providers.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("Cannot provide viewmodel with class: " + modelClass.getCanonicalName());
        } else {
            // The provider is typed as VM, so this cast is unchecked and relies on the provider
            // producing an instance of its key class.
            return (T) creator.get();
        }
    }
}
