/*
 * Dagger factory that wraps the injected class-to-provider map in a new MapViewModelFactory on
 * every get(). The map is fetched from its provider at each call, and create() is the static entry
 * point with the type parameter inferred.
 */
package app.ui.base.viewmodel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactoryFactory<VM> implements Factory<MapViewModelFactory<VM>> {
    private final Provider<Map<Class<? extends VM>, Provider<VM>>> mapProvider;

    public MapViewModelFactoryFactory(
            Provider<Map<Class<? extends VM>, Provider<VM>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public MapViewModelFactory<VM> get() {
        return new MapViewModelFactory<VM>(
                mapProvider.get());
    }

    public static <VM> MapViewModelFactoryFactory<VM> create(
            Provider<Map<Class<? extends VM>, Provider<VM>>> mapProvider) {
        return new MapViewModelFactoryFactory<VM>(mapProvider);
    }
}
