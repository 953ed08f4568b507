/*
 * Contract for creating a view model of a requested subtype of VM, throwing when none is
 * available.
 */
package app.ui.base.viewmodel;

public interface ViewModelFactory<VM> {
    <T extends VM> T create(Class<T> modelClass) throws IllegalArgumentException;
}
